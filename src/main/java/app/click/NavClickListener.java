/*
 * Routes taps on a SecondActivity's controls by caseId, choosing between toggling playback,
 * opening the settings screen and showing a rating dialog.
 */
package app.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velraRel.lithuanian.SecondActivity;
import com.velraRel.lithuanian.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * caseId 0 toggles playback, 1 opens SettingsActivity, and any other value shows a new
 * RateDialogFragment through the fragment manager. All three act on the same SecondActivity.
 */
public final class NavClickListener implements View.OnClickListener {
    public final int caseId;
    public final SecondActivity activity;

    public NavClickListener(SecondActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (caseId) {
            case 0:
                SecondActivity current = activity;
                Intrinsics.checkNotNullParameter(current, "this$0");
                // The playback state lives in the activity and is changed by its own
                // togglePlayback; this listener holds none.
                current.togglePlayback();
                break;

            case 1:
                Context ctx = activity;
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                // The settings screen opens on top of SecondActivity, which is not finished, so
                // going back returns to it.
                ctx.startActivity(new Intent(ctx, SettingsActivity.class));
                break;

            default:
                // Any caseId other than 0 or 1, including negative values, takes this branch and
                // creates a new dialog fragment on each tap.
                androidx.fragment.app.FragmentActivity fa = activity;
                Intrinsics.checkNotNullParameter(fa, "this$0");
                new RateDialogFragment().show(fa.getSupportFragmentManager());
                break;
        }
    }
}
