/*
 * Runnable, run off the main thread, that walks a word list once. For each entry it posts a
 * ShowItemTask so the list scrolls to that word, then plays it. index is an AtomicInteger shared
 * with those tasks and advanced once per word. isPlaying is set true at the start and checked
 * before each word; clearing it from the UI stops the walk before the next word. Both the early
 * stop and the normal end post the play icon to the main looper.
 */
package app.click;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.velraRel.lithuanian.Contacts;
import com.velraRel.lithuanian.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * List playback of both players. Mode 0 hands over to AudioPlaybackTask's first-accent loop for
 * player A; any other mode is the same loop reading getAuto2(), the accent no other loop plays.
 */
public final class WordListPlayback implements Runnable {
    public final WordPlayerFragment fragment;
    public final List<Contacts> list;
    public final AtomicInteger index;
    public final int mode;

    public WordListPlayback(WordPlayerFragment fragment, List<Contacts> list, AtomicInteger index, int mode) {
        this.fragment = fragment;
        this.list = list;
        this.index = index;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Mode 0 hands over completely and returns, so none of the code below runs for it.
        if (mode == 0) {
            new AudioPlaybackTask(fragment, list, index, 0).run();
            return;
        }
        // Set here so the check inside the loop passes for the first word.
        fragment.isPlaying = true;
        for (Contacts contacts : list) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                // Checked once per word, so a stop takes effect within one 3000 ms wait.
                if (!fragment.isPlaying) {
                    new Handler(Looper.getMainLooper()).post(() -> fragment.playButton.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.play)));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).post(new ShowItemTask(fragment, mode, index));
            // Advanced after posting and before playback. Starting from 0, three words leave index
            // at 3.
            index.getAndIncrement();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(fragment.context, Uri.parse("" + contacts.getAuto2()));
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new PlayerStartOnPrepared());
                // prepareAsync returns at once, so this sleep is what spaces the words 3000 ms
                // apart.
                Thread.sleep(3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared at the natural end, so later checks of the flag see playback as stopped.
        fragment.isPlaying = false;
        new Handler(Looper.getMainLooper()).post(() -> fragment.playButton.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.play)));
    }
}
