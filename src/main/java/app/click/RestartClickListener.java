/*
 * Restarts the word quiz on tap. The new instance keeps the same id, favorite flag and favorites
 * list but gets the opposite isReverse value, and the current screen is then finished.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.velraRel.lithuanian.GuessTheWordActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class RestartClickListener implements View.OnClickListener {
    public final GuessTheWordActivity activity;
    public final ArrayList favList;
    public final boolean fromFavorite;
    public final boolean isReverse;
    public final int id;

    public RestartClickListener(GuessTheWordActivity activity, int id, boolean fromFavorite, boolean isReverse, ArrayList favList) {
        this.activity = activity;
        this.id = id;
        this.fromFavorite = fromFavorite;
        this.isReverse = isReverse;
        this.favList = favList;
    }

    @Override
    public final void onClick(View v) {
        // These are the values captured at construction; nothing is read again from the activity
        // at click time.
        GuessTheWordActivity ctx = activity;
        int newId = id;
        boolean fromFav = fromFavorite;
        boolean reverse = isReverse;
        ArrayList favs = favList;

        Intrinsics.checkNotNullParameter(ctx, "this$0");

        // restart the game with the direction flipped
        Intent intent = new Intent(ctx, GuessTheWordActivity.class);
        intent.putExtra("id", newId);
        intent.putExtra("fromFavorite", fromFav);
        // Example: a game running with isReverse false restarts with true, and one running with
        // true restarts with false.
        intent.putExtra("isReverse", !reverse);
        intent.putParcelableArrayListExtra("favList", favs);

        ctx.startActivity(intent);
        // finish() after startActivity leaves only the new game on the back stack.
        ctx.finish();
    }
}
