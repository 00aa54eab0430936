/*
 * Handles a tap on one answer button in two quiz screens. caseId picks the screen: 0 casts
 * activity to GuessTheVoiceActivity and compares the button text with the first list entry's
 * getEmail, and any other value casts to GuessTheWordActivity and compares it with getName. A
 * match turns the button green, adds one to the round and total correct counters, and restarts the
 * same activity with the carried id, fromFavorite, isReverse and favList before finishing the
 * current one. A miss plays animation, turns the button red and adds one to the wrong counters,
 * leaving the round open for another tap.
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
 * One instance is created per answer button. Every field is final and is only read back in
 * onClick, and id, fromFavorite, isReverse and favList are forwarded unchanged to the next round's
 * intent.
 */
public final class AnswerClickListener implements View.OnClickListener {
    public final Animation animation;
    public final Button button;
    public final AppCompatActivity activity;
    public final boolean fromFavorite;
    /**
     * Sent on as a parcelable list extra, so its elements are written as Parcelable values when
     * the next round starts.
     */
    public final ArrayList favList;
    public final int id;
    public final boolean isReverse;
    /**
     * Only the element at index 0 is read, as the correct answer for the round. An empty list
     * makes get(0) throw IndexOutOfBoundsException on the first tap.
     */
    public final List randomList;

    /**
     * 0 selects the voice quiz and every other value selects the word quiz. The cast in onClick
     * throws ClassCastException if activity is not of the matching type.
     */
    public final int caseId;

    /**
     * Argument order differs from field order: id comes fourth and caseId last.
     */
    public AnswerClickListener(Button button, List randomList, AppCompatActivity activity, int id, boolean fromFavorite, boolean isReverse, ArrayList favList, Animation animation, int caseId) {
        this.caseId = caseId;
        this.button = button;
        this.randomList = randomList;
        this.activity = activity;
        this.id = id;
        this.fromFavorite = fromFavorite;
        this.isReverse = isReverse;
        this.favList = favList;
        this.animation = animation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (caseId) {
            case 0:
                GuessTheVoiceActivity guessTheVoiceActivity = (GuessTheVoiceActivity) activity;
                // Both checks throw if the list or the activity is null, before the button text is
                // read.
                Intrinsics.checkNotNullParameter(randomList, "$randomList");
                Intrinsics.checkNotNullParameter(guessTheVoiceActivity, "this$0");
                // areEqual treats two nulls as equal and otherwise calls equals, so a null email
                // never matches the non-null button text. Example: the text "abc" matches only an
                // email of exactly "abc", with the same letter case.
                if (Intrinsics.areEqual(button.getText().toString(), ((Contacts) randomList.get(0)).getEmail())) {
                    button.setBackgroundColor(ContextCompat.getColor(guessTheVoiceActivity, R.color.green));
                    PreferencesHelper preferencesHelper = guessTheVoiceActivity.sharedPrefs;
                    if (preferencesHelper != null) {
                        // Each counter is read, raised by one and written back with the activity
                        // as context; for example, a round count of 3 becomes 4. The round counter
                        // is written before the total counter.
                        PreferencesHelper.setCorrectCount(guessTheVoiceActivity, PreferencesHelper.getCorrectCount(guessTheVoiceActivity) + 1);
                        PreferencesHelper preferencesHelper2 = guessTheVoiceActivity.sharedPrefs;
                        if (preferencesHelper2 != null) {
                            PreferencesHelper.setTotalCorrectCount(guessTheVoiceActivity, PreferencesHelper.getTotalCorrectCount(guessTheVoiceActivity) + 1);
                            // Restarting the same activity class with the same extras begins the
                            // next round. finish() then removes the current screen, so finished
                            // rounds do not pile up on the back stack.
                            Intent intent = new Intent(guessTheVoiceActivity, GuessTheVoiceActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("fromFavorite", fromFavorite);
                            intent.putExtra("isReverse", isReverse);
                            intent.putParcelableArrayListExtra("favList", favList);
                            guessTheVoiceActivity.startActivity(intent);
                            guessTheVoiceActivity.finish();
                            return;
                        }
                        // A null sharedPrefs never reaches the counters: the branch throws the
                        // uninitialized-property exception for that field.
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                    throw null;
                }
                // Wrong answer: the animation starts, the button turns red and the wrong counters
                // rise. No new intent is started, so the player can tap another button in the same
                // round.
                button.startAnimation(animation);
                button.setBackgroundColor(ContextCompat.getColor(guessTheVoiceActivity, R.color.red));
                PreferencesHelper preferencesHelper3 = guessTheVoiceActivity.sharedPrefs;
                if (preferencesHelper3 != null) {
                    PreferencesHelper.setWrongCount(guessTheVoiceActivity, PreferencesHelper.getWrongCount(guessTheVoiceActivity) + 1);
                    PreferencesHelper preferencesHelper4 = guessTheVoiceActivity.sharedPrefs;
                    if (preferencesHelper4 != null) {
                        PreferencesHelper.setTotalWrongCount(guessTheVoiceActivity, PreferencesHelper.getTotalWrongCount(guessTheVoiceActivity) + 1);
                        // Returns with the current round still on screen.
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                throw null;
            default:
                // Any caseId other than 0 lands here, so activity must be a GuessTheWordActivity.
                GuessTheWordActivity guessTheWordActivity = (GuessTheWordActivity) activity;
                Intrinsics.checkNotNullParameter(randomList, "$randomList");
                Intrinsics.checkNotNullParameter(guessTheWordActivity, "this$0");
                // Same comparison as the voice quiz, but against getName instead of getEmail.
                if (Intrinsics.areEqual(button.getText().toString(), ((Contacts) randomList.get(0)).getName())) {
                    button.setBackgroundColor(ContextCompat.getColor(guessTheWordActivity, R.color.green));
                    PreferencesHelper preferencesHelper5 = guessTheWordActivity.sharedPrefs;
                    if (preferencesHelper5 != null) {
                        PreferencesHelper.setCorrectCount(guessTheWordActivity, PreferencesHelper.getCorrectCount(guessTheWordActivity) + 1);
                        PreferencesHelper preferencesHelper6 = guessTheWordActivity.sharedPrefs;
                        if (preferencesHelper6 != null) {
                            PreferencesHelper.setTotalCorrectCount(guessTheWordActivity, PreferencesHelper.getTotalCorrectCount(guessTheWordActivity) + 1);
                            PreferencesHelper preferencesHelper7 = guessTheWordActivity.sharedPrefs;
                            if (preferencesHelper7 != null) {
                                // Only the word game passes the answer's three recordings to
                                // playWordAudio. This happens after the counters are updated and
                                // before the next round starts.
                                guessTheWordActivity.playWordAudio(preferencesHelper7, ((Contacts) randomList.get(0)).getAuto(), ((Contacts) randomList.get(0)).getAuto2(), ((Contacts) randomList.get(0)).getAuto3());
                                // The next round starts only after the audio call returns, and it
                                // carries the same four extras as the voice quiz restart.
                                Intent intent2 = new Intent(guessTheWordActivity, GuessTheWordActivity.class);
                                intent2.putExtra("id", id);
                                intent2.putExtra("fromFavorite", fromFavorite);
                                intent2.putExtra("isReverse", isReverse);
                                intent2.putParcelableArrayListExtra("favList", favList);
                                guessTheWordActivity.startActivity(intent2);
                                guessTheWordActivity.finish();
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                    throw null;
                }
                // The wrong-answer path matches the voice quiz: animate, turn red, count, and stay
                // on the round.
                button.startAnimation(animation);
                button.setBackgroundColor(ContextCompat.getColor(guessTheWordActivity, R.color.red));
                PreferencesHelper preferencesHelper8 = guessTheWordActivity.sharedPrefs;
                if (preferencesHelper8 != null) {
                    PreferencesHelper.setWrongCount(guessTheWordActivity, PreferencesHelper.getWrongCount(guessTheWordActivity) + 1);
                    PreferencesHelper preferencesHelper9 = guessTheWordActivity.sharedPrefs;
                    if (preferencesHelper9 != null) {
                        PreferencesHelper.setTotalWrongCount(guessTheWordActivity, PreferencesHelper.getTotalWrongCount(guessTheWordActivity) + 1);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
                throw null;
        }
    }
}
