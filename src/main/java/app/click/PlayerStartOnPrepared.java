/*
 * Starts a MediaPlayer as soon as it reports being prepared, and ignores a null player.
 */
package app.click;

import android.media.MediaPlayer;

public final class PlayerStartOnPrepared implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer player) {
        if (player != null) {
            player.start();
        }
    }
}
