/*
 * Runs on a worker thread and loops on the fragment's volatile isPlaying flag, so clearing the
 * flag from the UI stops it after at most one more 3000 ms wait. Each pass hands playback to
 * PlayerHelper.playWord, which builds and releases its own player. The final icon change is posted
 * to the main looper because views may only be touched there.
 */
package app.click;

import android.os.Handler;
import android.os.Looper;

import com.velraRel.lithuanian.Contacts;
import com.velraRel.lithuanian.R;

import androidx.core.content.ContextCompat;

/**
 * Repeat mode of both players: while the player is playing, plays the one word in the chosen
 * accent every 3000 ms; then the play icon returns. mode only tells the starting branch apart.
 */
public final class SingleWordPlayback implements Runnable {
    public final WordPlayerFragment fragment;
    public final Contacts contacts;
    public final int mode;

    public SingleWordPlayback(WordPlayerFragment fragment, Contacts contacts, int mode) {
        this.fragment = fragment;
        this.contacts = contacts;
        this.mode = mode;
    }

    @Override
    public final void run() {
        try {
            while (fragment.isPlaying) {
                // The accent is read afresh inside playWord on each pass, so a settings change
                // applies on the next repeat.
                PlayerHelper.playWord(fragment.context, contacts.getAuto(), contacts.getAuto2(), contacts.getAuto3());
                Thread.sleep(3000);
            }
        } catch (InterruptedException e) {
            // An interruption ends the loop, and the icon is still reset below.
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).post(() -> fragment.playButton.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.play)));
    }
}
