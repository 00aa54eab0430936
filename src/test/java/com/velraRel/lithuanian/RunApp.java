package com.velraRel.lithuanian;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (not a test: surefire does not pick up its name). Robolectric is the host:
 * this sets up Picasso's provider, starts MainActivity, clicks the views named in the arguments
 * (an id name, or id#n for the n-th child of that view, such as wordList#0 for the first word),
 * types into fields (id=text), follows each screen a click opens, and prints what the last screen
 * shows and its last toast.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    public static void main(String[] args) {
        System.setProperty("run.clicks", String.join(",", args));
        Result result = new JUnitCore().run(Request.method(RunApp.class, "run"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws InterruptedException {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String click : System.getProperty("run.clicks", "").split(",")) {
            if (click.isEmpty()) continue;
            String[] parts = click.split("[#=]", 2);
            View view = activity.findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
            if (click.contains("=")) {
                ((TextView) view).setText(parts[1]);
                continue;
            }
            if (parts.length > 1) view = ((ViewGroup) view).getChildAt(Integer.parseInt(parts[1]));
            System.out.println("click " + click + " on " + activity.getClass().getSimpleName());
            if (view.getParent() instanceof AdapterView) {
                ((AdapterView<?>) view.getParent()).performItemClick(view, Integer.parseInt(parts[1]), 0);
            } else {
                view.performClick();
            }
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(classOf(next), next).setup().get();
            } else if (next != null) {
                System.out.println("started " + next);
            }
            ShadowLooper.idleMainLooper();
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        if (ShadowToast.getLatestToast() != null) System.out.println("last toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException unnamed) {
            // an id made at run time has no name
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
