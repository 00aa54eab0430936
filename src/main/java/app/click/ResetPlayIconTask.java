/*
 * Puts a play toggle back to idle after its animation by clearing checked, showing the icon and
 * hiding the Lottie view. PlayToggleClickListener posts it with mode 0 after 3000 ms. Every mode
 * runs identical steps, so mode has no effect on the result. It changes views directly, so it has
 * to run on the main thread.
 */
package app.click;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class ResetPlayIconTask implements Runnable {
    public final int mode;
    public final AtomicBoolean checked;
    public final ImageView icon;
    public final LottieAnimationView animation;

    public ResetPlayIconTask(AtomicBoolean checked, ImageView icon, LottieAnimationView animation, int mode) {
        this.mode = mode;
        this.checked = checked;
        this.icon = icon;
        this.animation = animation;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(checked, "$checked");
                // Once the flag is cleared, the next click plays the animation again.
                checked.set(false);
                icon.setVisibility(View.VISIBLE);
                // INVISIBLE hides the animation but keeps its layout space.
                animation.setVisibility(View.INVISIBLE);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(checked, "$checked");
                checked.set(false);
                icon.setVisibility(View.VISIBLE);
                animation.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}
