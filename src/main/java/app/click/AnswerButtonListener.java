/*
 * Handles a tap on one answer button of a multiple-choice question, on either the voice-guessing
 * screen (type 0) or the word-guessing screen (any other type). The button's text is compared with
 * getEmail of the first entry in randomList. A match turns the button green and adds one to the
 * correct and total-correct counters kept through PreferencesHelper. The word screen also plays
 * the word's audio. The screen then launches a new copy of itself with the same extras and
 * finishes. A miss plays the animation, turns the button red and adds one to both wrong counters,
 * and the screen stays open for another try.
 */
package app.click;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velraRel.lithuanian.Contacts;
import com.velraRel.lithuanian.GuessTheVoiceActivity;
import com.velraRel.lithuanian.GuessTheWordActivity;
import com.velraRel.lithuanian.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is built per answer button, so each button carries its own text check against the
 * same randomList.
 */
public final class AnswerButtonListener implements View.OnClickListener {
    /**
     * 0 selects the voice screen; every other value is handled as the word screen, and activity
     * must then be a GuessTheWordActivity or the cast throws.
     */
    public final int type;
    public final Button button;
    /**
     * Only index 0 is read; an empty list makes get(0) throw on the first tap.
     */
    public final List<Contacts> randomList;
    public final AppCompatActivity activity;
    /**
     * Passed on unchanged as the "id" extra to the next copy of the screen.
     */
    public final int wordId;
    public final boolean fromFavorite;
    public final boolean isReverse;
    public final ArrayList<Contacts> favList;
    /**
     * Played only on a wrong answer, before the colour change.
     */
    public final Animation animation;

    public AnswerButtonListener(Button button, List<Contacts> randomList, AppCompatActivity activity, int wordId, boolean fromFavorite, boolean isReverse, ArrayList<Contacts> favList, Animation animation, int type) {
        this.type = type;
        this.button = button;
        this.randomList = randomList;
        this.activity = activity;
        this.wordId = wordId;
        this.fromFavorite = fromFavorite;
        this.isReverse = isReverse;
        this.favList = favList;
        this.animation = animation;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                GuessTheVoiceActivity voiceActivity = (GuessTheVoiceActivity) this.activity;
                Intrinsics.checkNotNullParameter(randomList, "$randomList");
                Intrinsics.checkNotNullParameter(voiceActivity, "this$0");
                // The match is exact and case-sensitive: "Labas" and "labas " both count as wrong
                // against "Labas".
                if (Intrinsics.areEqual(button.getText().toString(), randomList.get(0).getEmail())) {
                    button.setBackgroundColor(ContextCompat.getColor(voiceActivity, R.color.green));
                    // If the activity's sharedPrefs was never set, the tap throws here, before any
                    // counter changes.
                    if (voiceActivity.sharedPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                        throw null;
                    }
                    // Read-then-write with the activity as context, so a stored 4 becomes 5; two
                    // counters are kept, one per session and one overall.
                    PreferencesHelper.setCorrectCount(voiceActivity, PreferencesHelper.getCorrectCount(voiceActivity) + 1);
                    if (voiceActivity.sharedPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                        throw null;
                    }
                    PreferencesHelper.setTotalCorrectCount(voiceActivity, PreferencesHelper.getTotalCorrectCount(voiceActivity) + 1);
                    // The extras rebuild the same quiz settings in the new copy, so a
                    // favourites-only or reversed quiz stays that way across questions.
                    Intent intent = new Intent(voiceActivity, GuessTheVoiceActivity.class);
                    intent.putExtra("id", wordId);
                    intent.putExtra("fromFavorite", fromFavorite);
                    intent.putExtra("isReverse", isReverse);
                    intent.putParcelableArrayListExtra("favList", favList);
                    voiceActivity.startActivity(intent);
                    // Finishing after starting keeps the answered question out of the back stack.
                    voiceActivity.finish();
                } else {
                    // Nothing is started or finished here, so the user can tap another button on
                    // the same question and each miss is counted again.
                    button.startAnimation(animation);
                    button.setBackgroundColor(ContextCompat.getColor(voiceActivity, R.color.red));
                    if (voiceActivity.sharedPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                        throw null;
                    }
                    PreferencesHelper.setWrongCount(voiceActivity, PreferencesHelper.getWrongCount(voiceActivity) + 1);
                    if (voiceActivity.sharedPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                        throw null;
                    }
                    PreferencesHelper.setTotalWrongCount(voiceActivity, PreferencesHelper.getTotalWrongCount(voiceActivity) + 1);
                }
                return;
            }
            default: {
                // The same flow as the voice case, except that a correct answer also plays the
                // word's audio before the screen is replaced.
                GuessTheWordActivity wordActivity = (GuessTheWordActivity) this.activity;
                Intrinsics.checkNotNullParameter(randomList, "$randomList");
                Intrinsics.checkNotNullParameter(wordActivity, "this$0");
                if (Intrinsics.areEqual(button.getText().toString(), randomList.get(0).getEmail())) {
                    button.setBackgroundColor(ContextCompat.getColor(wordActivity, R.color.green));
                    if (wordActivity.sharedPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                        throw null;
                    }
                    PreferencesHelper.setCorrectCount(wordActivity, PreferencesHelper.getCorrectCount(wordActivity) + 1);
                    if (wordActivity.sharedPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                        throw null;
                    }
                    PreferencesHelper.setTotalCorrectCount(wordActivity, PreferencesHelper.getTotalCorrectCount(wordActivity) + 1);
                    PreferencesHelper sharedPrefs = wordActivity.sharedPrefs;
                    if (sharedPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                        throw null;
                    }
                    // The three audio sources of the correct entry are all passed, along with the
                    // helper that holds the settings.
                    wordActivity.playWordAudio(sharedPrefs, randomList.get(0).getAuto(), randomList.get(0).getAuto2(),
                            randomList.get(0).getAuto3());
                    Intent intent = new Intent(wordActivity, GuessTheWordActivity.class);
                    intent.putExtra("id", wordId);
                    intent.putExtra("fromFavorite", fromFavorite);
                    intent.putExtra("isReverse", isReverse);
                    intent.putParcelableArrayListExtra("favList", favList);
                    wordActivity.startActivity(intent);
                    // The new copy receives favList as a parcelable list extra, so the favourites
                    // travel with each question.
                    wordActivity.finish();
                } else {
                    button.startAnimation(animation);
                    button.setBackgroundColor(ContextCompat.getColor(wordActivity, R.color.red));
                    if (wordActivity.sharedPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                        throw null;
                    }
                    PreferencesHelper.setWrongCount(wordActivity, PreferencesHelper.getWrongCount(wordActivity) + 1);
                    if (wordActivity.sharedPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                        throw null;
                    }
                    PreferencesHelper.setTotalWrongCount(wordActivity, PreferencesHelper.getTotalWrongCount(wordActivity) + 1);
                }
                return;
            }
        }
    }
}
