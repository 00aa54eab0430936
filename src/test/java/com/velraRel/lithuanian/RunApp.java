/*
 * Runs the app from the command line on Robolectric. main puts its arguments in a system property
 * and runs the single run method through JUnit, so Robolectric's runner sets up the Android
 * environment first. run replays each argument on the top screen, drains the looper and calls
 * follow, which keeps a list of Screen records in back-stack order as activities start, finish and
 * return results. When the arguments run out, it prints the view tree of the screen on top and the
 * last toast.
 */
package com.velraRel.lithuanian;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (not a test: surefire does not pick up its name). Robolectric is the host:
 * this does the device's part (Picasso's provider, every audio source answered as a short clip),
 * starts MainActivity, clicks the views named in the arguments (an id name, or id#n for the n-th
 * child of that view, such as wordList#0 for the first word), types into fields (id=text), presses
 * back (back), keeps the screens as Android's back stack does, and prints what the shown screen
 * shows and its last toast.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    public static void main(String[] args) {
        // run takes no parameters, so the arguments travel through a system property; they are
        // joined with commas and split again in run, so no argument may contain a comma.
        System.setProperty("run.clicks", String.join(",", args));
        // Request.method limits the run to the run method of this class.
        Result result = new JUnitCore().run(Request.method(RunApp.class, "run"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit code is 0 only if run passed; the trace of any failure goes to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** A screen on the back stack: who opened it, with which intent, and the request code (-1: no result). */
    private record Screen(ActivityController<? extends Activity> controller, Activity opener, Intent intent, int requestCode) {
    }

    /**
     * The screens, in the order they were opened; the last entry is the one shown.
     */
    private final List<Screen> screens = new ArrayList<>();

    @Test
    public void run() throws InterruptedException {
        // Picasso's provider is registered because under Robolectric nothing installs it.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Every data source reports a 1000 ms clip with no preparation delay, so playback
        // completes without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // MainActivity has no opener, and -1 marks that it gives no result.
        screens.add(new Screen(Robolectric.buildActivity(MainActivity.class).setup(), null, null, -1));
        for (String click : System.getProperty("run.clicks", "").split(",")) {
            // Empty entries are skipped, and so is everything after the last screen has closed.
            if (click.isEmpty() || screens.isEmpty()) continue;
            Activity activity = shown();
            // The split happens at the first # or =, with a limit of two: wordList#0 gives
            // wordList and 0, name=text gives name and text, and back stays whole.
            String[] parts = click.split("[#=]", 2);
            View view = activity.findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
            // A text entry only sets the field; no click, idling or follow happens for it.
            if (click.contains("=")) {
                ((TextView) view).setText(parts[1]);
                continue;
            }
            if (parts.length > 1) view = ((ViewGroup) view).getChildAt(Integer.parseInt(parts[1]));
            System.out.println("click " + click + " on " + activity.getClass().getSimpleName());
            if (click.equals("back")) {
                activity.onBackPressed();
            } else if (view.getParent() instanceof AdapterView) {
                ((AdapterView<?>) view.getParent()).performItemClick(view, Integer.parseInt(parts[1]), 0);
            } else {
                view.performClick();
            }
            // Twenty rounds of idling with a 50 ms sleep each, about a second, give work from
            // other threads time to post back to the main thread.
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            // The clicked screen's starts and any finished screens are handled before the next
            // argument.
            follow(activity);
            ShadowLooper.idleMainLooper();
        }
        // Once the last screen has finished, there is nothing left to print.
        if (screens.isEmpty()) {
            System.out.println("== the app is closed");
            return;
        }
        System.out.println("== " + shown().getClass().getSimpleName());
        print(shown().getWindow().getDecorView(), "");
        if (ShadowToast.getLatestToast() != null) System.out.println("last toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
    }

    private Activity shown() {
        return screens.get(screens.size() - 1).controller().get();
    }

    /**
     * What the acting screen did: a screen it started goes on top (the shown one stops); a finished
     * screen is removed, hands its result to the screen that opened it for one, and the screen
     * below comes back; what that screen does with the result is followed in turn.
     */
    private void follow(Activity actor) {
        // Each call takes the next started intent off the shadow's queue, so the loop ends after
        // every start has been handled; an intent with no component is only printed.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(actor).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent() == null) {
                System.out.println("started " + next.intent);
                continue;
            }
            // The screen on top is paused and stopped before the new one goes above it, as on a
            // device.
            screens.get(screens.size() - 1).controller().pause().stop();
            // The new screen is built from the intent itself and set up; its opener and request
            // code are kept for the result.
            screens.add(new Screen(Robolectric.buildActivity(classOf(next.intent), next.intent).setup(), actor, next.intent, next.requestCode));
        }
        // One finished screen is handled per call, and the method returns after removing it,
        // because removing while the for-each runs would break iteration; the recursive call finds
        // any further finished screens.
        for (Screen screen : screens) {
            Activity finished = screen.controller().get();
            if (!finished.isFinishing()) continue;
            boolean wasShown = finished == shown();
            screens.remove(screen);
            (wasShown ? screen.controller().pause().stop() : screen.controller()).destroy();
            // A result is delivered only for a start made with a request code of 0 or more.
            if (screen.requestCode() >= 0) {
                shadowOf(screen.opener()).receiveResult(screen.intent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            // The screen now on top is restarted and resumed, as if it had come back from the back
            // stack.
            if (wasShown && !screens.isEmpty()) screens.get(screens.size() - 1).controller().restart().resume();
            // Recursion goes to the opener, which may start or finish something in answer to the
            // result; MainActivity has no opener, so the finished screen is passed instead.
            follow(screen.opener() != null ? screen.opener() : finished);
            return;
        }
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The component's class name is loaded by reflection; a missing class becomes an
            // IllegalStateException.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // Only positive ids are looked up; getResourceEntryName throws for an id that has no
            // resource name, and the catch leaves that view without one.
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException unnamed) {
            // an id made at run time has no name
        }
        // Text is printed only for TextViews and their subclasses, such as buttons.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            // Children are printed depth-first, each level indented two more spaces.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
