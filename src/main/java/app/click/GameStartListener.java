/*
 * Launches one of the word games for a single word from a SelectGameActivity, with a usage limit
 * for users who are not logged in. The constructor captures the activity, word id, favorite flag,
 * favorite list and game class, and each click reads them back unchanged. onClick first requires
 * the activity's sharedPrefs to be initialised, then asks PreferencesHelper for the login state
 * and usage count. The outcome is either an intent carrying the word data, started for a result,
 * or a login message handed to z5.b_2.a_2.a.
 */
package app.click;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.velraRel.lithuanian.R;
import com.velraRel.lithuanian.SelectGameActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * When its view is clicked, starts the given game (GuessTheWordActivity, GuessTheVoiceActivity or
 * WriteWordActivity) for one word. A user who is not logged in is instead asked to log in once
 * their usage count passes three.
 */
public final class GameStartListener implements View.OnClickListener {
    /**
     * Set once by the constructor and never reassigned, so every click launches with the same
     * word, flag, list and game class.
     */
    public final SelectGameActivity activity;
    public final ArrayList favList;
    public final boolean fromFavorite;
    public final int wordId;
    public final Class<?> game;

    public GameStartListener(SelectGameActivity selectGameActivity, int wordId, boolean fromFavorite, ArrayList favList, Class<?> game) {
        this.activity = selectGameActivity;
        this.wordId = wordId;
        this.fromFavorite = fromFavorite;
        this.favList = favList;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        SelectGameActivity selectGameActivity = this.activity;
        int wordId = this.wordId;
        boolean fromFavorite = this.fromFavorite;
        ArrayList favList = this.favList;
        Intrinsics.checkNotNullParameter(selectGameActivity, "this$0");
        // Throws Kotlin's uninitialised-property exception before PreferencesHelper runs, so the
        // activity must set sharedPrefs before any click.
        if (selectGameActivity.sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
            throw null;
        } else if (!PreferencesHelper.isLoggedIn(selectGameActivity)) {
            if (selectGameActivity.sharedPrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                throw null;
            } else if (PreferencesHelper.getUsageCount(selectGameActivity) > 3) {
                z5.b_2.a_2 companion = z5.b_2.f;
                // The font is looked up on the application context and passed along with the
                // title, message and the value 1.
                Typeface typeface = ResourcesCompat.getFont(selectGameActivity.getApplicationContext(), R.font.inter_medium);
                companion.getClass();
                z5.b_2.a_2.a(selectGameActivity, "Login", "Please First Submit Your Email", 1, typeface);
            } else {
                // The game activity reads the word from the "id", "fromFavorite" and "favList"
                // extras. Request code 200 lets the activity's result handler tell this launch
                // apart; the logged-in branch below builds the same intent.
                Intent intent = new Intent(selectGameActivity, this.game);
                intent.putExtra("id", wordId);
                intent.putExtra("fromFavorite", fromFavorite);
                intent.putExtra("favList", favList);
                selectGameActivity.startActivityForResult(intent, 200);
            }
        } else {
            Intent intent2 = new Intent(selectGameActivity, this.game);
            intent2.putExtra("id", wordId);
            intent2.putExtra("fromFavorite", fromFavorite);
            intent2.putExtra("favList", favList);
            selectGameActivity.startActivityForResult(intent2, 200);
        }
    }
}
