/*
 * Checks the word typed on the write-word screen against the target entry's name when the user
 * taps to check. A correct, non-blank answer updates the correct counters, plays the word's audio
 * and posts a RestartRunnable that opens the next question after 2200 ms. A wrong answer shows the
 * correct name in red, counts a miss and plays the audio. The revealed and restarting flags carry
 * state between taps, so a revealed answer is not counted as correct and the next question is
 * posted once.
 */
package app.click;

import android.view.View;
import android.widget.EditText;

import com.velraRel.lithuanian.Contacts;
import com.velraRel.lithuanian.R;
import com.velraRel.lithuanian.WriteWordActivity;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * One listener is built per question, so its flags start false for each new word.
 */
public final class WordCheckListener implements View.OnClickListener {
    public final EditText input;
    /**
     * The answer is its getName value, and its three audio sources are played on both a right and
     * a wrong answer.
     */
    public final Contacts randomItem;
    public final WriteWordActivity activity;
    public final int wordId;
    public final boolean fromFavorite;
    public final ArrayList<Contacts> favList;
    /**
     * Set by a wrong answer; a correct tap then adds 0 instead of 1 to both correct counters.
     */
    public boolean revealed;
    /**
     * Set just before the restart is posted and never cleared, since the screen is replaced.
     */
    public boolean restarting;

    public WordCheckListener(EditText input, Contacts randomItem, WriteWordActivity activity, int wordId, boolean fromFavorite, ArrayList<Contacts> favList) {
        this.input = input;
        this.randomItem = randomItem;
        this.activity = activity;
        this.wordId = wordId;
        this.fromFavorite = fromFavorite;
        this.favList = favList;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.input;
        Contacts contacts = this.randomItem;
        WriteWordActivity writeWordActivity = this.activity;
        int wordId = this.wordId;
        boolean fromFavorite = this.fromFavorite;
        ArrayList<Contacts> favList = this.favList;
        Intrinsics.checkNotNullParameter(contacts, "$randomItem");
        // Blank or whitespace-only input matches neither branch below, so the tap does nothing.
        Intrinsics.checkNotNullParameter(writeWordActivity, "this$0");
        // Text that matches the name and is not blank counts as correct, unless the name was
        // revealed by a wrong answer. Once the restart is posted, further taps do nothing.
        if (!restarting && Intrinsics.areEqual(editText.getText().toString(), contacts.getName()) && !kotlin.text.StringsKt.isBlank(editText.getText().toString())) {
            PreferencesHelper preferencesHelper = writeWordActivity.sharedPrefs;
            if (preferencesHelper != null) {
                // With a stored count of 7, a first-try answer stores 8, and an answer after a
                // reveal stores 7 again.
                PreferencesHelper.setCorrectCount(writeWordActivity, PreferencesHelper.getCorrectCount(writeWordActivity) + (revealed ? 0 : 1));
                PreferencesHelper preferencesHelper2 = writeWordActivity.sharedPrefs;
                if (preferencesHelper2 != null) {
                    PreferencesHelper.setTotalCorrectCount(writeWordActivity, PreferencesHelper.getTotalCorrectCount(writeWordActivity) + (revealed ? 0 : 1));
                    PreferencesHelper preferencesHelper3 = writeWordActivity.sharedPrefs;
                    if (preferencesHelper3 != null) {
                        writeWordActivity.playWordAudio(preferencesHelper3, contacts.getAuto(), contacts.getAuto2(), contacts.getAuto3());
                        restarting = true;
                        // The restart runs on the activity's handler after 2200 ms with the same
                        // id, favourites flag and list, and the restarting flag keeps repeated
                        // taps from posting it again.
                        writeWordActivity.handler.postDelayed(new RestartRunnable(writeWordActivity, wordId, fromFavorite, favList), 2200);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                throw null;
            }
        } else if (!Intrinsics.areEqual(editText.getText().toString(), contacts.getName()) && !kotlin.text.StringsKt.isBlank(editText.getText().toString())) {
            // The wrong text is replaced by the correct name in red. The field now equals the
            // name, so a later tap with the text unchanged takes the first branch: it starts the
            // next question but is not counted as correct.
            editText.setText(contacts.getName());
            revealed = true;
            editText.setTextColor(ContextCompat.getColor(writeWordActivity, R.color.red));
            PreferencesHelper preferencesHelper4 = writeWordActivity.sharedPrefs;
            if (preferencesHelper4 != null) {
                // Each wrong tap counts once. Because the field then holds the correct name,
                // another miss is counted only if the text is edited again.
                PreferencesHelper.setWrongCount(writeWordActivity, PreferencesHelper.getWrongCount(writeWordActivity) + 1);
                PreferencesHelper preferencesHelper5 = writeWordActivity.sharedPrefs;
                if (preferencesHelper5 != null) {
                    PreferencesHelper.setTotalWrongCount(writeWordActivity, PreferencesHelper.getTotalWrongCount(writeWordActivity) + 1);
                    PreferencesHelper preferencesHelper6 = writeWordActivity.sharedPrefs;
                    if (preferencesHelper6 != null) {
                        writeWordActivity.playWordAudio(preferencesHelper6, contacts.getAuto(), contacts.getAuto2(), contacts.getAuto3());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                throw null;
            }
        }
    }
}
