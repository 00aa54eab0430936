/*
 * Toggles the word screen's book button between its icon and a Lottie animation, with the shared
 * flag recording whether the animation is on. The swap back is posted to the activity's handler.
 */
package helpers;

import android.view.View;
import android.widget.ImageView;

import app.click.ResetPlayIconTask;

import com.airbnb.lottie.LottieAnimationView;
import com.velraRel.lithuanian.SecondActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The word screen's book button: the first tap swaps the button for its animation and
 * ResetPlayIconTask swaps them back after 3000 ms; a tap inside that window only clears the flag.
 */
public final class BookClickListener implements View.OnClickListener {
    public final AtomicBoolean checked;
    public final SecondActivity activity;
    public final ImageView button;
    public final LottieAnimationView animation;

    public BookClickListener(AtomicBoolean checked, SecondActivity activity, ImageView button, LottieAnimationView animation) {
        this.checked = checked;
        this.activity = activity;
        this.button = button;
        this.animation = animation;
    }

    @Override
    public final void onClick(View view) {
        if (!checked.get()) {
            checked.set(true);
            button.setVisibility(View.INVISIBLE);
            animation.setVisibility(View.VISIBLE);
            animation.playAnimation();
            // Clearing the flag with a second tap does not cancel this task, so the icon comes
            // back 3000 ms after the first tap either way.
            activity.getHandler().postDelayed(new ResetPlayIconTask(checked, button, animation, 1), 3000);
        } else {
            checked.set(false);
        }
    }
}
