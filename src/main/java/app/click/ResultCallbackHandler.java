package app.click;

import com.velraRel.lithuanian.ClassifiedWordsActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves two unrelated callbacks. target must be a result launcher when
 * onActivityResult is called and a ClassifiedWordsActivity when onComplete is called; otherwise
 * the cast throws ClassCastException.
 */
public final class ResultCallbackHandler implements OnCompleteListener, ActivityResultCallback {
    public final Object target;

    public ResultCallbackHandler(Object target) {
        this.target = target;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object result) {
        ActivityResultLauncher<String> launcher = (ActivityResultLauncher<String>) this.target;
        // The cast assumes the result is a Boolean. A false result does nothing, so the launcher
        // is never started.
        Boolean granted = (Boolean) result;
        Intrinsics.checkNotNullParameter(launcher, "$getProfileImage");
        // Throws if the result is null, before its value is read.
        Intrinsics.checkNotNullExpressionValue(granted, "granted");
        if (granted.booleanValue()) {
            launcher.launch("image/*");
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        ClassifiedWordsActivity activity = (ClassifiedWordsActivity) this.target;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        // On a failed task nothing happens: reviewInfo keeps its previous value and launchReview
        // is not called.
        if (task.isSuccessful()) {
            ReviewInfo result = (ReviewInfo) task.getResult();
            // reviewInfo is assigned first, so launchReview runs with the new value already in
            // place.
            activity.reviewInfo = result;
            activity.launchReview();
            return;
        }
    }
}
