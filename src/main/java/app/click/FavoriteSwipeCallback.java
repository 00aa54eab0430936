/*
 * Handles a left swipe on a favorites row, drawn by SwipeBackgroundCallback. It takes the swiped
 * entry from PlaylistFragment.contactsList, sets its like value to "0" in the repository, removes
 * it from that list and notifies the adapter. It then enqueues a server delete whose reply goes to
 * FavoriteDeleteCallback. The local removal does not wait for or depend on that reply.
 */
package app.click;

import androidx.recyclerview.widget.RecyclerView;

import com.velraRel.lithuanian.Contacts;
import com.velraRel.lithuanian.FavoriteActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteSwipeCallback extends SwipeBackgroundCallback {
    public final FavoriteActivity activity;
    public final WordApiService api;

    public FavoriteSwipeCallback(FavoriteActivity favoriteActivity, WordApiService wordApiService) {
        super(favoriteActivity);
        this.activity = favoriteActivity;
        this.api = wordApiService;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // This position indexes PlaylistFragment.contactsList, so that list must be the one backing
        // activity.adapter. NO_POSITION (-1) would throw here.
        int position = viewHolder.getBindingAdapterPosition();
        Intrinsics.checkNotNull(this.activity.adapter);
        // The entry is read before removal so its id is still at hand for the server call.
        Contacts contacts = (Contacts) PlaylistFragment.contactsList.get(position);
        int id = contacts.getId();
        LithuanianRepository lithuanianRepository = this.activity.repository;
        Intrinsics.checkNotNull(lithuanianRepository);
        lithuanianRepository.updateLike("0", id);
        RecyclerView.Adapter adapter = this.activity.adapter;
        Intrinsics.checkNotNull(adapter);
        // The list shrinks before notifyItemRemoved so the adapter's count already matches when it
        // animates.
        PlaylistFragment.contactsList.remove(position);
        adapter.notifyItemRemoved(position);
        WordApiService wordApiService = this.api;
        Intrinsics.checkNotNull(this.activity.preferencesHelper);
        wordApiService.deleteFavorite(String.valueOf(PreferencesHelper.getToken(this.activity)), String.valueOf(contacts.getId()), "com.velraRel.lithuanian").enqueue(new FavoriteDeleteCallback());
    }
}
