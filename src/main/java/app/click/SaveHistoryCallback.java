package app.click;

import com.velraRel.lithuanian.Contacts;
import com.velraRel.lithuanian.SaveHistoryModel;

/**
 * Result of the save-history call for a playlist word. A failure changes nothing. Any delivered
 * response sets the word's favorite flag to "1" locally without reading the response.
 */
public final class SaveHistoryCallback implements s5.d_2<SaveHistoryModel> {

    public final PlaylistFragment fragment;
    public final Contacts contacts;

    public SaveHistoryCallback(PlaylistFragment fragment, Contacts contacts) {
        this.fragment = fragment;
        this.contacts = contacts;
    }

    @Override
    public final void a(s5.b_2<SaveHistoryModel> call, Throwable t) {
        r4.f_2.f(call, "call");
        r4.f_2.f(t, "t");
    }

    @Override
    public final void b(s5.b_2<SaveHistoryModel> call, s5.a0_2<SaveHistoryModel> response) {
        r4.f_2.f(call, "call");
        r4.f_2.f(response, "response");
        this.fragment.database.updateFavorite("1", this.contacts.getId());
    }
}
