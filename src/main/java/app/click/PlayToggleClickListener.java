package app.click;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.velraRel.lithuanian.SearchActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tap handler for the search screen's play toggle. The boolean records whether the animation is
 * currently showing.
 */
public final class PlayToggleClickListener implements View.OnClickListener {
    public final LottieAnimationView animation;
    public final AtomicBoolean checked;
    public final ImageView icon;
    public final SearchActivity activity;

    public PlayToggleClickListener(AtomicBoolean atomicBoolean, ImageView imageView, LottieAnimationView lottieAnimationView, SearchActivity searchActivity) {
        this.checked = atomicBoolean;
        this.icon = imageView;
        this.animation = lottieAnimationView;
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        AtomicBoolean atomicBoolean = this.checked;
        ImageView imageView = this.icon;
        LottieAnimationView lottieAnimationView = this.animation;
        SearchActivity searchActivity = this.activity;
        Intrinsics.checkNotNullParameter(atomicBoolean, "$checked");
        Intrinsics.checkNotNullParameter(searchActivity, "this$0");
        try {
            // On the first tap the icon is swapped for the animation and a reset is scheduled. A
            // tap inside that window only clears the flag, and the pending reset still swaps the
            // views back.
            if (!atomicBoolean.get()) {
                atomicBoolean.set(true);
                imageView.setVisibility(View.INVISIBLE);
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.playAnimation();
                // Mode 0 of ResetPlayIconTask restores the icon after 3000 ms on the activity's
                // handler.
                searchActivity.handler.postDelayed(new ResetPlayIconTask(atomicBoolean, imageView, lottieAnimationView, 0), 3000);
            } else {
                atomicBoolean.set(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
