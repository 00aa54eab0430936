/*
 * One click listener serves many screens, chosen by type: opening settings, stepping and playing
 * words in the audio list, toggling favourites and stepping back in the playlist, closing screens
 * with a result, logging out and dismissing a dialog. The audio and playlist cases take the
 * current word from the layout manager's first fully visible item and read it from the fragment's
 * static contactsList. They also share the fragment's isPlaying and isRepeat flags and its play
 * and repeat icons. The stored audio source picks the URI: 1 uses getAuto, 2 uses getAuto2 and any
 * other value uses getAuto3. Single plays build a MediaPlayer, start it through
 * PlayerStartOnPrepared and pass it to PlayerReleaseTask after 3000 ms.
 */
package app.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velraRel.lithuanian.ClassifiedWordsActivity;
import com.velraRel.lithuanian.Contacts;
import com.velraRel.lithuanian.GuessTheWordActivity;
import com.velraRel.lithuanian.R;
import com.velraRel.lithuanian.SearchActivity;
import com.velraRel.lithuanian.SecondActivity;
import com.velraRel.lithuanian.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One click listener shared by several screens. The type field picks the action, and owner must be
 * an instance of the class that case casts to, or onClick throws ClassCastException. Types 0 to 8
 * are handled explicitly; any other value treats owner as a Dialog and dismisses it.
 */
public final class MultiClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; a listener is built with the type for the one action its view needs.
     */
    public final int type;
    /**
     * Kept as Object and cast in each case, so one class can serve activities, fragments and a
     * dialog.
     */
    public final Object owner;

    public MultiClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object owner = this.owner;
        switch (type) {
            case 0: {
                ClassifiedWordsActivity activity = (ClassifiedWordsActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                // Called right after startActivity so the settings screen enters with the slide-in
                // animation.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                return;
            }
            case 1: {
                AudioListFragment fragment = (AudioListFragment) owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                try {
                    // Both flags and both icons are reset first, so stepping to the next word
                    // always leaves the screen showing the stopped state.
                    fragment.isRepeat = false;
                    fragment.isPlaying = false;
                    fragment.repeatButton.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.repeat));
                    fragment.playButton.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.play));
                    // This is one past the first fully shown word. If that is 4, word 5 is scrolled
                    // to and played. On the last word the get below throws and nothing plays.
                    int next = fragment.layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
                    LinearLayoutManager manager = fragment.layoutManager;
                    // Scrolls so the target word sits 20 pixels from the top edge, which makes it
                    // the first fully visible item for the next tap.
                    manager.scrollToPositionWithOffset(next, 20);
                    Contacts contacts = AudioListFragment.contactsList.get(next);
                    if (PreferencesHelper.getAudioSource(fragment.context) == 1) {
                        Uri uri = Uri.parse(contacts.getAuto());
                        // A new player is made for each tap; none is kept on the fragment, so
                        // overlapping taps can play at once.
                        MediaPlayer player = new MediaPlayer();
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.setDataSource(fragment.context, uri);
                        // Preparation runs in the background; PlayerStartOnPrepared starts
                        // playback once it is ready.
                        player.prepareAsync();
                        player.setOnPreparedListener(new PlayerStartOnPrepared());
                        // The player is handed to PlayerReleaseTask 3000 ms after preparation
                        // starts, whatever state it is in then.
                        new Handler(Looper.getMainLooper()).postDelayed(new PlayerReleaseTask(player, 1), 3000);
                        return;
                    }
                    if (PreferencesHelper.getAudioSource(fragment.context) == 2) {
                        // Concatenating with "" turns a null source into the text "null" rather
                        // than passing null to Uri.parse.
                        Uri uri = Uri.parse("" + contacts.getAuto2());
                        MediaPlayer player = new MediaPlayer();
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.setDataSource(fragment.context, uri);
                        player.prepareAsync();
                        player.setOnPreparedListener(new PlayerStartOnPrepared());
                        new Handler(Looper.getMainLooper()).postDelayed(new PlayerReleaseTask(player, 0), 3000);
                        return;
                    }
                    Uri uri = Uri.parse("" + contacts.getAuto3());
                    MediaPlayer player = new MediaPlayer();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setDataSource(fragment.context, uri);
                    player.prepareAsync();
                    player.setOnPreparedListener(new PlayerStartOnPrepared());
                    new Handler(Looper.getMainLooper()).postDelayed(new PlayerReleaseTask(player, 1), 3000);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 2: {
                AudioListFragment fragment = (AudioListFragment) owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Thread thread;
                // A tap has three outcomes: while playing it stops; in repeat mode it loops the
                // current word; otherwise it plays the list from the current word on.
                if (fragment.isPlaying) {
                    fragment.playButton.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.play));
                    fragment.isPlaying = false;
                    fragment.isRepeat = false;
                } else if (fragment.isRepeat) {
                    fragment.isPlaying = true;
                    fragment.playButton.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.pause));
                    // Wrapped so the value can be shared with other code, though only its current
                    // value is read here.
                    AtomicInteger current = new AtomicInteger(fragment.layoutManager.findFirstCompletelyVisibleItemPosition());
                    Contacts contacts = AudioListFragment.contactsList.get(current.get());
                    if (PreferencesHelper.getAudioSource(fragment.context) == 1) {
                        // The playback mode passed to SingleWordPlayback depends on the audio
                        // source, and the player runs on its own thread off the main thread.
                        thread = new Thread(new SingleWordPlayback(fragment, contacts, 2));
                    } else {
                        if (PreferencesHelper.getAudioSource(fragment.context) == 2) {
                            thread = new Thread(new SingleWordPlayback(fragment, contacts, 0));
                        } else {
                            thread = new Thread(new SingleWordPlayback(fragment, contacts, 4));
                        }
                    }
                    thread.start();
                } else {
                    try {
                        fragment.playButton.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.pause));
                        // Held in a one-element array so the position can be passed to or changed
                        // by other code.
                        int[] position = {fragment.layoutManager.findFirstCompletelyVisibleItemPosition()};
                        List<Contacts> words = AudioListFragment.contactsList;
                        // indexOf returns the first equal entry, so this equals the visible
                        // position unless an equal word sits earlier: with equal entries at 2 and
                        // 7 and position 7, playback starts at 2.
                        AtomicInteger start = new AtomicInteger(words.indexOf(words.get(position[0])));
                        // A view from start to the end of the list; with 10 words and start 3 it
                        // holds 7 words and reflects later changes to the list.
                        List<Contacts> subList = AudioListFragment.contactsList.subList(start.get(), AudioListFragment.contactsList.size());
                        if (PreferencesHelper.getAudioSource(fragment.context) == 1) {
                            // Source 1 and source 2 use WordListPlayback with different modes; any
                            // other source uses AudioPlaybackTask.
                            thread = new Thread(new WordListPlayback(fragment, subList, start, 0));
                        } else {
                            if (PreferencesHelper.getAudioSource(fragment.context) == 2) {
                                thread = new Thread(new WordListPlayback(fragment, subList, start, 2));
                            } else {
                                thread = new Thread(new AudioPlaybackTask(fragment, subList, start, 1));
                            }
                        }
                        thread.start();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            case 3: {
                PlaylistFragment fragment = (PlaylistFragment) owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                try {
                    // The button hides while the animation plays. A task posted 3000 ms later follows.
                    fragment.favoriteButton.setVisibility(View.INVISIBLE);
                    fragment.favoriteAnimation.setVisibility(View.VISIBLE);
                    fragment.favoriteAnimation.playAnimation();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> { fragment.favoriteButton.setVisibility(View.VISIBLE); fragment.favoriteAnimation.setVisibility(View.INVISIBLE); }, 3000);
                    // The favourite applies to the first fully visible word; if no item is fully
                    // visible the position is -1, get throws and the catch skips the rest.
                    Contacts item = PlaylistFragment.contactsList.get(fragment.layoutManager.findFirstCompletelyVisibleItemPosition());
                    Intrinsics.checkNotNullExpressionValue(item, "contactsList.get(indexItem)");
                    Contacts contacts = item;
                    // Only "0" and "1" are flipped in the local database; any other value is left
                    // as is, but the server call below still runs.
                    if (Intrinsics.areEqual(contacts.getFav(), "0")) {
                        fragment.database.updateLike("1", contacts.getId());
                    } else if (Intrinsics.areEqual(contacts.getFav(), "1")) {
                        fragment.database.updateLike("0", contacts.getId());
                    }
                    WordApiService apiService = fragment.apiService;
                    // String.valueOf turns a missing token into "null". The call is queued
                    // asynchronously, and SaveHistoryCallback writes a flag derived from this same
                    // contacts object when a response arrives.
                    apiService.saveFavorite(String.valueOf(PreferencesHelper.getToken(fragment.context)), contacts.getName(), String.valueOf(contacts.getId()), "com.velraRel.lithuanian").enqueue(new SaveHistoryCallback(fragment, contacts));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Type 4 closes the guessing screen with RESULT_OK and an empty result intent.
            case 4: {
                GuessTheWordActivity activity = (GuessTheWordActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
                return;
            }
            case 5: {
                // Unlike type 0, no transition animation is set.
                SearchActivity activity = (SearchActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return;
            }
            case 6: {
                PlaylistFragment fragment = (PlaylistFragment) owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                try {
                    fragment.isRepeat = false;
                    fragment.isPlaying = false;
                    fragment.repeatButton.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.repeat));
                    fragment.playButton.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.play));
                    // This is one before the first fully shown word. From 0 it gives -1, so the get below
                    // throws and the catch skips playback.
                    int previous = fragment.layoutManager.findFirstCompletelyVisibleItemPosition() - 1;
                    LinearLayoutManager manager = fragment.layoutManager;
                    manager.scrollToPositionWithOffset(previous, 20);
                    Contacts item = PlaylistFragment.contactsList.get(previous);
                    Intrinsics.checkNotNullExpressionValue(item, "contactsList[item - 1]");
                    Contacts contacts = item;
                    if (PreferencesHelper.getAudioSource(fragment.context) == 1) {
                        Uri uri = Uri.parse("" + contacts.getAuto());
                        MediaPlayer player = new MediaPlayer();
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.setDataSource(fragment.context, uri);
                        player.prepareAsync();
                        player.setOnPreparedListener(new PlayerStartOnPrepared());
                        // The type given to PlayerReleaseTask differs between branches, but every
                        // type leads to the same release call.
                        new Handler(Looper.getMainLooper()).postDelayed(new PlayerReleaseTask(player, 6), 3000);
                        return;
                    }
                    if (PreferencesHelper.getAudioSource(fragment.context) == 2) {
                        Uri uri = Uri.parse("" + contacts.getAuto2());
                        MediaPlayer player = new MediaPlayer();
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.setDataSource(fragment.context, uri);
                        player.prepareAsync();
                        player.setOnPreparedListener(new PlayerStartOnPrepared());
                        new Handler(Looper.getMainLooper()).postDelayed(new PlayerReleaseTask(player, 4), 3000);
                        return;
                    }
                    Uri uri = Uri.parse("" + contacts.getAuto3());
                    MediaPlayer player = new MediaPlayer();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setDataSource(fragment.context, uri);
                    player.prepareAsync();
                    player.setOnPreparedListener(new PlayerStartOnPrepared());
                    new Handler(Looper.getMainLooper()).postDelayed(new PlayerReleaseTask(player, 4), 3000);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 7: {
                // The caller gets the screen's position, the action "back" and the current badge
                // count in the result intent.
                SecondActivity activity = (SecondActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    Intent intent = new Intent();
                    intent.putExtra("pos", activity.position);
                    intent.putExtra("action", "back");
                    intent.putExtra("badgeValue", activity.badgeCount.get());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 8: {
                SettingsActivity activity = (SettingsActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Throws if authClient is null, before any preference is cleared; the client
                // itself is not called here.
                Intrinsics.checkNotNull(activity.authClient);
                // apply() writes to disk asynchronously, so the
                // toast can show before the write finishes.
                SharedPreferences.Editor edit = activity.getSharedPreferences("PREFS_FILE", Context.MODE_PRIVATE).edit();
                // clear removes every key in PREFS_FILE, including whatever PreferencesHelper
                // stores there, such as the token.
                edit.clear();
                edit.apply();
                android.widget.Toast.makeText(activity, "Logout was successful", android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                ((android.app.Dialog) owner).dismiss();
                return;
        }
    }
}
