/*
 * Restarts the write-word screen when run, carrying id, fromFavorite and favList into a new
 * instance and finishing the current one. Unlike the word-quiz restart, it sets no isReverse
 * extra.
 */
package app.click;

import android.content.Intent;

import com.velraRel.lithuanian.WriteWordActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class RestartRunnable implements Runnable {
    public final WriteWordActivity activity;
    public final ArrayList favList;
    public final boolean fromFavorite;
    public final int id;

    public RestartRunnable(WriteWordActivity activity, int id, boolean fromFavorite, ArrayList favList) {
        this.activity = activity;
        this.id = id;
        this.fromFavorite = fromFavorite;
        this.favList = favList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WriteWordActivity writeWordActivity = this.activity;
        // Throws if activity is null, before any intent is built.
        Intrinsics.checkNotNullParameter(writeWordActivity, "this$0");
        Intent intent = new Intent(writeWordActivity, WriteWordActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("fromFavorite", fromFavorite);
        intent.putParcelableArrayListExtra("favList", favList);
        // The new instance is started before the old one finishes, so the screen is replaced
        // rather than just closed.
        writeWordActivity.startActivity(intent);
        writeWordActivity.finish();
    }
}
