/*
 * Releases a MediaPlayer when run. MultiClickListener posts it 3000 ms after starting to prepare a
 * player, so the tap handler can create a player for each word and keep no reference to it. The
 * only state is the player and a type taken in the constructor.
 */
package app.click;

import android.media.MediaPlayer;

/**
 * Runnable posted with a delay to pass a MediaPlayer to PlayerHelper.releasePlayer. Every type
 * makes the same call. Any value outside 0 to 7 takes the default branch.
 */
public final class PlayerReleaseTask implements Runnable {
    /**
     * Chooses a branch only; callers pass 0, 1, 4 or 6, and all of them reach the same call.
     */
    public final int type;
    /**
     * Each task releases the one player it was given; posting a second task for the same player
     * would release it twice.
     */
    public final MediaPlayer player;

    public PlayerReleaseTask(MediaPlayer player, int type) {
        this.type = type;
        this.player = player;
    }

    @Override
    public final void run() {
        int type = this.type;
        MediaPlayer player = this.player;
        switch (type) {
            case 0:
                PlayerHelper.releasePlayer(player, "$player");
                return;
            case 1:
                PlayerHelper.releasePlayer(player, "$player");
                return;
            case 2: {
                PlayerHelper.releasePlayer(player, "$player");
                return;
            }
            case 3: {
                PlayerHelper.releasePlayer(player, "$player");
                return;
            }
            case 4: {
                PlayerHelper.releasePlayer(player, "$player");
                return;
            }
            case 5: {
                PlayerHelper.releasePlayer(player, "$player");
                return;
            }
            case 6: {
                PlayerHelper.releasePlayer(player, "$player");
                return;
            }
            case 7: {
                PlayerHelper.releasePlayer(player, "$player");
                return;
            }
            default: {
                PlayerHelper.releasePlayer(player, "$player");
                return;
            }
        }
    }
}
