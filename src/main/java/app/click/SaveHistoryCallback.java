package app.click;

import com.velraRel.lithuanian.Contacts;
import com.velraRel.lithuanian.SaveHistoryModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Result of the save-history call for a playlist word. A failure changes nothing. Any delivered
 * response stores the toggled flag again ("1" becomes "0", anything else "1") without reading it.
 */
public final class SaveHistoryCallback implements retrofit2.Callback<SaveHistoryModel> {

    public final PlaylistFragment fragment;
    public final Contacts contacts;

    public SaveHistoryCallback(PlaylistFragment fragment, Contacts contacts) {
        this.fragment = fragment;
        this.contacts = contacts;
    }

    @Override
    public final void onFailure(retrofit2.Call<SaveHistoryModel> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }

    @Override
    public final void onResponse(retrofit2.Call<SaveHistoryModel> call, retrofit2.Response<SaveHistoryModel> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        this.fragment.database.updateLike(Intrinsics.areEqual(this.contacts.getFav(), "1") ? "0" : "1", this.contacts.getId());
    }
}
