/*
 * Lets one Runnable type either play a list of words aloud for AudioListFragment or
 * PlaylistFragment, or put a play toggle back to idle. The playback branches mark the fragment as
 * playing. For each Contacts entry they post a ShowItemTask to the main looper, advance the shared
 * itemIndex, start a MediaPlayer on the Uri parsed from the entry and sleep 3000 ms. Clearing the
 * fragment's isPlaying from outside ends the loop before the next item. These branches block their
 * thread for 3000 ms per item, while the toggle branch changes views directly and so has to run on
 * the main thread.
 */
package app.click;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.velraRel.lithuanian.Contacts;
import com.velraRel.lithuanian.R;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

/* Runs one of several deferred actions, selected by mode. */
public final class AudioPlaybackTask implements Runnable {
    /**
     * mode picks the branch in run(), and first, second and third are cast to match it. 0 takes
     * AudioListFragment, List and AtomicInteger. 1 takes AudioListFragment, List and AtomicInteger.
     * 2 takes AtomicBoolean, ImageView and LottieAnimationView. Any other value takes
     * PlaylistFragment, List and AtomicInteger. Wrong types throw ClassCastException when run()
     * starts.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Arguments go first, second, third, then mode. None is checked or cast until run().
     */
    public AudioPlaybackTask(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Every branch ends in return, so none falls through into the next case.
        switch (this.mode) {
            case 0: {
                AudioListFragment audioListFragment = (AudioListFragment) this.first;
                List newList = (List) this.second;
                AtomicInteger itemIndex = (AtomicInteger) this.third;
                // The null checks follow the casts, and a null casts without error, so a missing
                // object is reported here rather than as a ClassCastException.
                Intrinsics.checkNotNullParameter(audioListFragment, "this$0");
                Intrinsics.checkNotNullParameter(newList, "$newList");
                Intrinsics.checkNotNullParameter(itemIndex, "$itemIndex");
                // Set before the loop so the first stop check passes. If nothing clears it, every
                // item plays.
                audioListFragment.isPlaying = true;
                // Plays each word's audio in turn, three seconds apart, until playback is stopped.
                Iterator it = newList.iterator();
                while (it.hasNext()) {
                    Contacts contacts = (Contacts) it.next();
                    // Each item gets its own MediaPlayer. On the stop path it is released without
                    // ever having been given a source.
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        // The stop check runs only at the start of each item, so a stop can take
                        // up to 3000 ms to take effect. The play icon is restored on the main
                        // thread here and when the list runs to its end.
                        if (!audioListFragment.isPlaying) {
                            mediaPlayer.release();
                            new Handler(Looper.getMainLooper()).post(() -> audioListFragment.playButton.setImageDrawable(ContextCompat.getDrawable(audioListFragment.context, R.drawable.play)));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The AtomicInteger itself is handed over, not its value, so the posted task
                    // reads whatever count it holds when the main thread runs it, possibly after
                    // the increment below.
                    new Handler(Looper.getMainLooper()).post(new ShowItemTask(audioListFragment, 1, itemIndex));
                    itemIndex.getAndIncrement();
                    // String concatenation turns the audio value into text before parsing, and a
                    // null becomes the text "null" instead of throwing.
                    Uri uri = Uri.parse("" + contacts.getAuto());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setDataSource(audioListFragment.context, uri);
                        // prepareAsync returns at once and PlayerStartOnPrepared handles the
                        // prepared player. The next item is reached by the fixed 3000 ms sleep,
                        // not by the clip ending.
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new PlayerStartOnPrepared());
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached only after the last item with no stop seen. It clears the flag and, like
                // the stop path, restores the play drawable.
                audioListFragment.isPlaying = false;
                new Handler(Looper.getMainLooper()).post(() -> audioListFragment.playButton.setImageDrawable(ContextCompat.getDrawable(audioListFragment.context, R.drawable.play)));
                return;
            }
            case 1: {
                // Same loop as mode 0, for the same fragment, but it reads getAuto3() instead of
                // getAuto().
                AudioListFragment audioListFragment = (AudioListFragment) this.first;
                List newList = (List) this.second;
                AtomicInteger itemIndex = (AtomicInteger) this.third;
                Intrinsics.checkNotNullParameter(audioListFragment, "this$0");
                Intrinsics.checkNotNullParameter(newList, "$newList");
                Intrinsics.checkNotNullParameter(itemIndex, "$itemIndex");
                // The flag is a field of the fragment, shared with mode 0, so a loop of either
                // mode sees a stop meant for the other.
                audioListFragment.isPlaying = true;
                Iterator it = newList.iterator();
                while (it.hasNext()) {
                    Contacts contacts = (Contacts) it.next();
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        if (!audioListFragment.isPlaying) {
                            mediaPlayer.release();
                            new Handler(Looper.getMainLooper()).post(() -> audioListFragment.playButton.setImageDrawable(ContextCompat.getDrawable(audioListFragment.context, R.drawable.play)));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Besides the getter, the only difference from mode 0 is the ShowItemTask
                    // mode, 3 instead of 1.
                    new Handler(Looper.getMainLooper()).post(new ShowItemTask(audioListFragment, 3, itemIndex));
                    itemIndex.getAndIncrement();
                    Uri uri = Uri.parse("" + contacts.getAuto3());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setDataSource(audioListFragment.context, uri);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new PlayerStartOnPrepared());
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                audioListFragment.isPlaying = false;
                new Handler(Looper.getMainLooper()).post(() -> audioListFragment.playButton.setImageDrawable(ContextCompat.getDrawable(audioListFragment.context, R.drawable.play)));
                return;
            }
            // Resets the play toggle. It clears the flag, shows the icon and hides the
            // animation (INVISIBLE keeps its layout space).
            case 2: {
                AtomicBoolean checked = (AtomicBoolean) this.first;
                ImageView icon = (ImageView) this.second;
                View animation = (LottieAnimationView) this.third;
                Intrinsics.checkNotNullParameter(checked, "$checked");
                // With checked false again, the next PlayToggleClickListener click starts the
                // animation instead of just clearing the flag.
                checked.set(false);
                icon.setVisibility(View.VISIBLE);
                animation.setVisibility(View.INVISIBLE);
                return;
            }
            // This is mode 0's loop on a PlaylistFragment, using its isPlaying, playButton and
            // context, with getAuto() and ShowItemTask mode 1.
            default: {
                PlaylistFragment playlistFragment = (PlaylistFragment) this.first;
                List newList = (List) this.second;
                AtomicInteger itemIndex = (AtomicInteger) this.third;
                Intrinsics.checkNotNullParameter(playlistFragment, "this$0");
                Intrinsics.checkNotNullParameter(newList, "$newList");
                Intrinsics.checkNotNullParameter(itemIndex, "$itemIndex");
                // Only this fragment's flag is watched, so clearing AudioListFragment.isPlaying
                // does not stop this loop.
                playlistFragment.isPlaying = true;
                Iterator it = newList.iterator();
                while (it.hasNext()) {
                    Contacts contacts = (Contacts) it.next();
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        if (!playlistFragment.isPlaying) {
                            mediaPlayer.release();
                            new Handler(Looper.getMainLooper()).post(() -> playlistFragment.playButton.setImageDrawable(ContextCompat.getDrawable(playlistFragment.context, R.drawable.play)));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Handler(Looper.getMainLooper()).post(new ShowItemTask(playlistFragment, 1, itemIndex));
                    itemIndex.getAndIncrement();
                    Uri uri = Uri.parse("" + contacts.getAuto());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setDataSource(playlistFragment.context, uri);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new PlayerStartOnPrepared());
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                playlistFragment.isPlaying = false;
                new Handler(Looper.getMainLooper()).post(() -> playlistFragment.playButton.setImageDrawable(ContextCompat.getDrawable(playlistFragment.context, R.drawable.play)));
                return;
            }
        }
    }
}
