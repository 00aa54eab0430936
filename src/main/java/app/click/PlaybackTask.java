/*
 * Lets one Runnable type play a word list aloud for AudioListFragment or PlaylistFragment, put a
 * play toggle back to idle, or pass a Retrofit result to its Callback. Each playback branch marks
 * its fragment as playing. Per Contacts entry it posts a ShowItemTask to the main looper, advances
 * the shared itemIndex, starts a MediaPlayer on the Uri built from the entry and sleeps 3000 ms.
 * Clearing isPlaying on the fragment ends the loop before the next item, and both ways out put the
 * play drawable back on playButton. The sleeping branches block their thread, while the toggle
 * branch changes views directly, so it belongs on the main thread.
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

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/* Runs one of several deferred actions, selected by mode. */
public final class PlaybackTask implements Runnable {
    /**
     * mode picks the branch in run(), and the fields are cast per branch. 0 takes
     * AudioListFragment, List and AtomicInteger. 1 takes AtomicBoolean, ImageView and
     * LottieAnimationView. 2 takes PlaylistFragment, List and AtomicInteger. 3 takes
     * PlaylistFragment, List and AtomicInteger. Any other value takes a Retrofit
     * Call, a Callback and a Response.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Order is first, second, third, then mode. The objects stay untyped until run() casts them.
     */
    public PlaybackTask(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Each case returns, so no case runs into the next.
        switch (this.mode) {
            case 0: {
                AudioListFragment audioListFragment = (AudioListFragment) this.first;
                List newList = (List) this.second;
                AtomicInteger itemIndex = (AtomicInteger) this.third;
                // A null field casts without error, so these checks are where a missing object is
                // caught.
                Intrinsics.checkNotNullParameter(audioListFragment, "this$0");
                Intrinsics.checkNotNullParameter(newList, "$newList");
                Intrinsics.checkNotNullParameter(itemIndex, "$itemIndex");
                // Set before the loop so the first stop check passes. It is the same flag that
                // AudioPlaybackTask's AudioListFragment modes set and read.
                audioListFragment.isPlaying = true;
                // Plays each word's audio in turn, three seconds apart, until playback is stopped.
                Iterator it = newList.iterator();
                while (it.hasNext()) {
                    Contacts contacts = (Contacts) it.next();
                    // One MediaPlayer per item. The stop path releases it unused before returning.
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        // The stop is noticed only between items, up to 3000 ms late. The play
                        // icon is restored on the main thread here and at the list's end.
                        if (!audioListFragment.isPlaying) {
                            mediaPlayer.release();
                            new Handler(Looper.getMainLooper()).post(() -> audioListFragment.playButton.setImageDrawable(ContextCompat.getDrawable(audioListFragment.context, R.drawable.play)));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // ShowItemTask gets mode 4 here. It receives the counter object, so it sees
                    // the value current when the main thread runs it, which may already include
                    // the increment below.
                    new Handler(Looper.getMainLooper()).post(new ShowItemTask(audioListFragment, 4, itemIndex));
                    itemIndex.getAndIncrement();
                    // Concatenation yields a String even for a null value, which becomes the text
                    // "null" before Uri.parse sees it.
                    Uri uri = Uri.parse("" + contacts.getAuto3());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setDataSource(audioListFragment.context, uri);
                        // Preparing is asynchronous and PlayerStartOnPrepared takes the prepared
                        // player. The loop advances on the fixed sleep, whatever the clip's
                        // length.
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new PlayerStartOnPrepared());
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only a full run through the list gets here. The flag is cleared so a later check
                // sees playback as ended.
                audioListFragment.isPlaying = false;
                new Handler(Looper.getMainLooper()).post(() -> audioListFragment.playButton.setImageDrawable(ContextCompat.getDrawable(audioListFragment.context, R.drawable.play)));
                return;
            }
            // Same reset as ResetPlayIconTask. Checked is cleared so the next toggle click starts
            // the animation again, the icon returns and the animation hides while keeping its
            // space.
            case 1: {
                AtomicBoolean checked = (AtomicBoolean) this.first;
                ImageView icon = (ImageView) this.second;
                View animation = (LottieAnimationView) this.third;
                Intrinsics.checkNotNullParameter(checked, "$checked");
                checked.set(false);
                icon.setVisibility(View.VISIBLE);
                animation.setVisibility(View.INVISIBLE);
                return;
            }
            case 2: {
                // Same loop as mode 0, for PlaylistFragment, but it reads getAuto().
                PlaylistFragment playlistFragment = (PlaylistFragment) this.first;
                List newList = (List) this.second;
                AtomicInteger itemIndex = (AtomicInteger) this.third;
                Intrinsics.checkNotNullParameter(playlistFragment, "this$0");
                Intrinsics.checkNotNullParameter(newList, "$newList");
                Intrinsics.checkNotNullParameter(itemIndex, "$itemIndex");
                playlistFragment.isPlaying = true;
                Iterator it = newList.iterator();
                while (it.hasNext()) {
                    Contacts contacts = (Contacts) it.next();
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        // This checks only PlaylistFragment.isPlaying, a separate flag from
                        // AudioListFragment's.
                        if (!playlistFragment.isPlaying) {
                            mediaPlayer.release();
                            new Handler(Looper.getMainLooper()).post(() -> playlistFragment.playButton.setImageDrawable(ContextCompat.getDrawable(playlistFragment.context, R.drawable.play)));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // ShowItemTask gets mode 6 here, against 4 in mode 0.
                    new Handler(Looper.getMainLooper()).post(new ShowItemTask(playlistFragment, 6, itemIndex));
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
            // Mode 2's loop with two changes: the audio comes from getAuto3() and ShowItemTask
            // gets mode 0.
            case 3: {
                PlaylistFragment playlistFragment = (PlaylistFragment) this.first;
                List newList = (List) this.second;
                AtomicInteger itemIndex = (AtomicInteger) this.third;
                Intrinsics.checkNotNullParameter(playlistFragment, "this$0");
                Intrinsics.checkNotNullParameter(newList, "$newList");
                Intrinsics.checkNotNullParameter(itemIndex, "$itemIndex");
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
                    new Handler(Looper.getMainLooper()).post(new ShowItemTask(playlistFragment, 0, itemIndex));
                    itemIndex.getAndIncrement();
                    Uri uri = Uri.parse("" + contacts.getAuto3());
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
            default: {
                // Delivers the response on the callback executor unless the call was canceled.
                Call call = (Call) this.first;
                Callback callback = (Callback) this.second;
                Response response = (Response) this.third;
                // The cancel check runs when this task runs, so a call canceled after its response
                // arrived still goes to onFailure. Exactly one callback method is called.
                boolean canceled = call.isCanceled();
                if (canceled) {
                    // Cancellation reaches the callback as an IOException with the message
                    // "Canceled", through the same onFailure path as other failures.
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    // The response is passed on as captured, and both success and error HTTP
                    // statuses arrive through onResponse.
                    callback.onResponse(call, response);
                }
                return;
            }
        }
    }
}
