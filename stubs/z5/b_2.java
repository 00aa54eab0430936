package z5;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Toast;

/**
 * Stand-in for an unknown styled-toast library the code names z5.b_2: a_2.a(activity, title,
 * message, style, typeface) shows the title and the message in a long Android toast.
 */
public final class b_2 {
    public static final a_2 f = new a_2();

    public static final class a_2 {
        public static void a(Activity activity, String title, String message, int style, Typeface typeface) {
            Toast.makeText(activity, title + "\n" + message, Toast.LENGTH_LONG).show();
        }
    }
}
