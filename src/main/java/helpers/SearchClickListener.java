/*
 * Starts a search from another screen. Both the editor action and the icon tap go through onClick,
 * which hides the keyboard of the field's window and opens SearchActivity, where the search runs
 * at once.
 */
package helpers;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velraRel.lithuanian.SearchActivity;

/**
 * The search field's editor action (mode 1) and the search icon (mode 2): both hide the keyboard
 * and open SearchActivity with the typed text as the "search" extra.
 */
public final class SearchClickListener implements View.OnClickListener, TextView.OnEditorActionListener {
    public final EditText input;
    public final Activity activity;
    public final InputMethodManager keyboard;
    public final int mode;

    public SearchClickListener(EditText input, Activity activity, InputMethodManager keyboard, int mode) {
        this.input = input;
        this.activity = activity;
        this.keyboard = keyboard;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        keyboard.hideSoftInputFromWindow(input.getWindowToken(), 0);
        activity.startActivity(new Intent(activity, SearchActivity.class).putExtra("search", input.getText().toString()));
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Every editor action, whatever its id and even with a null event, searches and is
        // reported as handled.
        onClick(view);
        return true;
    }
}
