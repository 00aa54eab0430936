package app.click;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

/**
 * Restores the idle play icon after the animation. Mode 0 serves the search screen and any other
 * value serves SecondActivity. Both branches make the same view changes.
 */
public final class ResetPlayIconTask implements Runnable {
    public final int mode;
    public final AtomicBoolean checked;
    public final ImageView icon;
    public final LottieAnimationView animation;

    public ResetPlayIconTask(AtomicBoolean atomicBoolean, ImageView imageView, LottieAnimationView lottieAnimationView, int mode) {
        this.mode = mode;
        this.checked = atomicBoolean;
        this.icon = imageView;
        this.animation = lottieAnimationView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AtomicBoolean atomicBoolean = this.checked;
                ImageView imageView = this.icon;
                View view = this.animation;
                Intrinsics.checkNotNullParameter(atomicBoolean, "$checked");
                // The flag is cleared first, so a tap after the reset starts a new animation
                // instead of only clearing it.
                atomicBoolean.set(false);
                imageView.setVisibility(View.VISIBLE);
                // INVISIBLE hides the animation but keeps its layout space.
                view.setVisibility(View.INVISIBLE);
                return;
            }
            default: {
                AtomicBoolean atomicBoolean = this.checked;
                ImageView imageView = this.icon;
                View view = this.animation;
                Intrinsics.checkNotNullParameter(atomicBoolean, "$checked");
                atomicBoolean.set(false);
                imageView.setVisibility(View.VISIBLE);
                view.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}
