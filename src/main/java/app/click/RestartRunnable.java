package app.click;

import android.content.Intent;

import com.velraRel.lithuanian.WriteWordActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Reopens WriteWordActivity with the same id, fromFavorite and favList, then finishes the current
 * one so each restart replaces the screen. Unlike the guessing games, no isReverse extra is
 * passed.
 */
public final class RestartRunnable implements Runnable {
    public final WriteWordActivity activity;
    public final ArrayList favList;
    public final boolean fromFavorite;
    public final int id;

    public RestartRunnable(WriteWordActivity writeWordActivity, int i, boolean z, ArrayList arrayList) {
        this.activity = writeWordActivity;
        this.id = i;
        this.fromFavorite = z;
        this.favList = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WriteWordActivity writeWordActivity = this.activity;
        int i = this.id;
        boolean z = this.fromFavorite;
        ArrayList arrayList = this.favList;
        Intrinsics.checkNotNullParameter(writeWordActivity, "this$0");
        Intent intent = new Intent(writeWordActivity, WriteWordActivity.class);
        intent.putExtra("id", i);
        intent.putExtra("fromFavorite", z);
        intent.putParcelableArrayListExtra("favList", arrayList);
        writeWordActivity.startActivity(intent);
        writeWordActivity.finish();
    }
}
