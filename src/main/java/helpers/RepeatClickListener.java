/*
 * Counts taps on the word screen's repeat button in the activity's shared counter and shows on the
 * badge the count as it was before the tap.
 */
package helpers;

import android.view.View;

import com.velraRel.lithuanian.SecondActivity;

import ru.nikartm.support.ImageBadgeView;

/**
 * The word screen's repeat button: raises badgeCount by one and shows one less on the badge,
 * as SecondActivity does with a carried badgeValue.
 */
public final class RepeatClickListener implements View.OnClickListener {
    public final SecondActivity activity;
    public final ImageBadgeView button;
    public final int mode;

    public RepeatClickListener(SecondActivity activity, ImageBadgeView button, int mode) {
        this.activity = activity;
        this.button = button;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // incrementAndGet returns the new value, so from 0 the first tap stores 1 and shows 0.
        button.setBadgeValue(activity.badgeCount.incrementAndGet() - 1);
    }
}
