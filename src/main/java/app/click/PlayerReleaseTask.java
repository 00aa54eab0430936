package app.click;

import android.media.MediaPlayer;

import com.velraRel.lithuanian.Contacts;
import com.velraRel.lithuanian.GuessTheVoiceActivity;
import com.velraRel.lithuanian.SecondActivity;
import com.velraRel.lithuanian.WriteWordActivity;

import java.util.ArrayList;

/**
 * Runnable posted with a delay to pass a MediaPlayer to PlayerHelper.releasePlayer. Every type
 * makes the same call; type only changes which class's static value is read first. Any value
 * outside 0 to 7 takes the default branch.
 */
public final class PlayerReleaseTask implements Runnable {
    public final int type;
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
                // The task does its work once per run, so posting it twice calls releasePlayer
                // twice on the same player.
                PlayerHelper.releasePlayer(player, "$player");
                return;
            case 1:
                PlayerHelper.releasePlayer(player, "$player");
                return;
            case 2: {
                ArrayList<Contacts> contactsList = PlaylistFragment.contactsList;
                PlayerHelper.releasePlayer(player, "$player");
                return;
            }
            case 3: {
                int mode = GuessTheVoiceActivity.DEFAULT_MODE;
                PlayerHelper.releasePlayer(player, "$player");
                return;
            }
            case 4: {
                ArrayList<Contacts> contactsList = PlaylistFragment.contactsList;
                PlayerHelper.releasePlayer(player, "$player");
                return;
            }
            case 5: {
                ArrayList<Contacts> contactsList = PlaylistFragment.contactsList;
                PlayerHelper.releasePlayer(player, "$player");
                return;
            }
            case 6: {
                int mode = SecondActivity.DEFAULT_MODE;
                PlayerHelper.releasePlayer(player, "$player");
                return;
            }
            case 7: {
                int mode = SecondActivity.DEFAULT_MODE;
                PlayerHelper.releasePlayer(player, "$player");
                return;
            }
            default: {
                int mode = WriteWordActivity.DEFAULT_MODE;
                PlayerHelper.releasePlayer(player, "$player");
                return;
            }
        }
    }
}
