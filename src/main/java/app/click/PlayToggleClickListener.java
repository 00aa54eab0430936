/*
 * Plays a short Lottie animation in place of an icon on click. When checked is false it sets it,
 * swaps the views and has the activity's handler run ResetPlayIconTask after 3000 ms to swap them
 * back. A click while checked is true only clears the flag.
 */
package app.click;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.velraRel.lithuanian.SearchActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class PlayToggleClickListener implements View.OnClickListener {
    public final LottieAnimationView animation;
    public final AtomicBoolean checked;
    public final ImageView icon;
    public final SearchActivity activity;

    public PlayToggleClickListener(AtomicBoolean checked, ImageView icon, LottieAnimationView animation, SearchActivity activity) {
        this.checked = checked;
        this.icon = icon;
        this.animation = animation;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(checked, "$checked");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        try {
            if (!checked.get()) {
                checked.set(true);
                icon.setVisibility(View.INVISIBLE);
                animation.setVisibility(View.VISIBLE);
                animation.playAnimation();
                activity.handler.postDelayed(new ResetPlayIconTask(checked, icon, animation, 0), 3000);
            } else {
                // The views and the pending reset are left alone, so the animation keeps playing
                // until that reset runs.
                checked.set(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
