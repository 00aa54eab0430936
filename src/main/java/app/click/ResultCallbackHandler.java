package app.click;

import com.velraRel.lithuanian.ClassifiedWordsActivity;
import com.velraRel.lithuanian.SelectGameActivity;
import com.google.android.play.core.review.ReviewInfo;
import r4.f_2;

/**
 * One class serves two unrelated callbacks. target must be a result launcher when a() is called
 * and a ClassifiedWordsActivity when b() is called; otherwise the cast throws ClassCastException.
 */
public final class ResultCallbackHandler implements t3.a_2, k0.d_2, androidx.activity.result.b_2 {
    public final Object target;

    public ResultCallbackHandler(Object obj) {
        this.target = obj;
    }

    @Override // androidx.activity.result.b_2
    public void a(Object obj) {
        androidx.activity.result.c_2 contract = (androidx.activity.result.c_2) this.target;
        Boolean granted = (Boolean) obj;
        int i = SelectGameActivity.CLASS_INIT;
        f_2.f(contract, "$getProfileImage");
        f_2.e(granted, "granted");
        if (granted.booleanValue()) {
            contract.a("image/*");
        }
    }

    @Override // t3.a_2
    public void b(t3.o_2 task) {
        ClassifiedWordsActivity activity = (ClassifiedWordsActivity) this.target;
        int i = ClassifiedWordsActivity.CLASS_INIT;
        f_2.f(activity, "this$0");
        f_2.f(task, "task");
        // A task that does not pass this check is ignored. reviewInfo keeps its previous value and
        // launchReview is not called.
        if (task.b()) {
            ReviewInfo result = (ReviewInfo) task.a();
            activity.reviewInfo = result;
            activity.launchReview();
            return;
        }
    }
}
