/*
 * Plays the word screen's three recordings through PlayerHelper, and shows the speaker animation
 * by reusing BookClickListener on the speaker's own icon and animation.
 */
package helpers;

import android.view.View;
import android.widget.ImageView;

import app.click.PlayerHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.velraRel.lithuanian.SecondActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The word screen's speaker button: plays the word once in the chosen accent and shows the
 * speaker animation the way the book button does.
 */
public final class SpeakerClickListener implements View.OnClickListener {
    public final SecondActivity activity;
    public final int mode;
    public final BookClickListener animation;

    public SpeakerClickListener(ImageView button, LottieAnimationView animation, SecondActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        // A flag of its own, apart from the book button's, so the two animations run
        // independently.
        this.animation = new BookClickListener(new AtomicBoolean(false), activity, button, animation);
    }

    @Override
    public final void onClick(View view) {
        // Unlike the row toggles, this plays on every tap, even while the animation runs.
        PlayerHelper.playWord(activity, activity.getAuto(), activity.getAuto2(), activity.getAuto3());
        animation.onClick(view);
    }
}
