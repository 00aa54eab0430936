/*
 * Serves as the base for swipe-to-delete lists: a left-only ItemTouchHelper callback that paints a
 * red strip and a centered delete icon in the space a row uncovers as it slides. The constructor
 * loads the color, icon and icon size once, and onChildDraw reuses them on every frame. Moves are
 * refused, a row counts as swiped only past 70% of its width, and onSwiped is left to subclasses.
 */
package app.click;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velraRel.lithuanian.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class SwipeBackgroundCallback extends ItemTouchHelper.SimpleCallback {
    public final ColorDrawable background = new ColorDrawable();
    public final int backgroundColor;
    public Context context;
    public final Drawable deleteIcon;
    public final int iconHeight;
    public final int iconWidth;
    public final Paint paint = new Paint();

    public SwipeBackgroundCallback(Context context) {
        // There are no drag directions and only LEFT for swipes, so dX is zero or negative while
        // swiping.
        super(0, ItemTouchHelper.LEFT);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.backgroundColor = ContextCompat.getColor(this.context, R.color.red);
        // CLEAR makes this paint erase pixels to transparent rather than draw a color. Only the
        // cancelled-swipe branch uses it.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.deleteIcon = ContextCompat.getDrawable(context, R.drawable.delete);
        Drawable drawable = this.deleteIcon;
        // A missing drawable fails here, at construction. The intrinsic size read next is used for
        // every frame.
        Intrinsics.checkNotNull(drawable);
        this.iconWidth = drawable.getIntrinsicWidth();
        this.iconHeight = drawable.getIntrinsicHeight();
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return 0.7f;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        int height = view.getHeight();
        // A dX of 0 with no finger on the row means it has come back without being swiped.
        boolean isCanceled = (dX == 0.0f) && !isCurrentlyActive;
        if (isCanceled) {
            // Clear the swiped area once the swipe has been cancelled.
            canvas.drawRect(((float) view.getRight()) + dX, (float) view.getTop(), (float) view.getRight(), (float) view.getBottom(), this.paint);
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        this.background.setColor(this.backgroundColor);
        // Example: a right edge of 1080 and a dX of -300 give a strip from x 780 to 1080, the part
        // the row has uncovered.
        this.background.setBounds(view.getRight() + ((int) dX), view.getTop(), view.getRight(), view.getBottom());
        this.background.draw(canvas);
        int iconTop = view.getTop() + ((height - this.iconHeight) / 2);
        // Example: a row height of 120 and a 48 px icon give a margin of 36, so the icon spans y
        // top+36 to top+84 and x 996 to 1044 for a right edge of 1080.
        int iconMargin = (height - this.iconHeight) / 2;
        int iconLeft = (view.getRight() - iconMargin) - this.iconWidth;
        int iconRight = view.getRight() - iconMargin;
        int iconBottom = this.iconHeight + iconTop;
        Drawable drawable = this.deleteIcon;
        Intrinsics.checkNotNull(drawable);
        drawable.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        this.deleteIcon.draw(canvas);
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        return false;
    }
}
