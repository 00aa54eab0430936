/*
 * Static helpers for one-shot audio. playWord picks a recording by the saved accent, starts it
 * once it is prepared and schedules its release on the main thread; releasePlayer resets and frees
 * a player. The repeat loop and the games call playWord, and each call builds its own MediaPlayer,
 * so calls share nothing.
 */
package app.click;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Plays a word once in the chosen accent and frees players.
 */
public final class PlayerHelper {

    /**
     * Plays auto, auto2 or auto3 by the audio source (1, 2, anything else), like the players'
     * own branches, and releases the player 3000 ms later. A bad data source is printed.
     */
    public static void playWord(Context context, String auto, String auto2, String auto3) {
        // Read on every call, so a change in the settings dialog applies to the next word played.
        // Example: source 2 plays auto2, and 3 or any other value plays auto3.
        int source = PreferencesHelper.getAudioSource(context);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(context, Uri.parse("" + (source == 1 ? auto : source == 2 ? auto2 : auto3)));
            player.prepareAsync();
            player.setOnPreparedListener(new PlayerStartOnPrepared());
            // Release runs 3000 ms after the call whether or not playback has finished, the same
            // interval the repeat and list loops sleep between words.
            new Handler(Looper.getMainLooper()).postDelayed(new PlayerReleaseTask(player, 0), 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Resets and releases the player; one already released is printed and left alone. */
    public static void releasePlayer(MediaPlayer player, String name) {
        Intrinsics.checkNotNullParameter(player, name);
        try {
            player.reset();
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
