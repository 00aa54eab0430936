package a0;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The name the code uses for androidx ContextCompat; each method forwards to it.
 */
public final class a_2 {
    public static final Object a = new Object();

    public static int b(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static final class b_2 {
        public static Drawable b(Context context, int drawableId) {
            return ContextCompat.getDrawable(context, drawableId);
        }
    }
}
