package ru.nikartm.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the badge image view library (ru.nikartm ImageBadgeView, not served): an ImageView
 * that draws its badge number in a red circle at the top right; setBadgeValue(int) sets the number and 0
 * hides the badge.
 */
public class ImageBadgeView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeValue;

    public ImageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageBadgeView setBadgeValue(int value) {
        badgeValue = value;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeValue <= 0) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        paint.setColor(Color.RED);
        canvas.drawCircle(getWidth() - radius, radius, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius * 1.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(badgeValue), getWidth() - radius, radius * 1.4f, paint);
    }
}
