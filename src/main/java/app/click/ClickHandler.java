/*
 * Dispatches clicks for several screens through one listener: caseId picks the action, and target
 * is cast to the type that action needs, so a mismatched pair throws ClassCastException. Cases 1,
 * 2 and 3 step to or replay a single word in AudioListFragment or PlaylistFragment. They choose
 * the recording from the audio source preference and release each MediaPlayer after 3000 ms. Case
 * 6 toggles list playback on background threads, using the fragment's isPlaying and isRepeat flags
 * and its static contactsList. Case 8 requests an image read permission, while 7 and the default
 * finish with RESULT_OK.
 */
package app.click;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.velraRel.lithuanian.ClassifiedWordsActivity;
import com.velraRel.lithuanian.Contacts;
import com.velraRel.lithuanian.HistoryActivity;
import com.velraRel.lithuanian.R;
import com.velraRel.lithuanian.SearchActivity;
import com.velraRel.lithuanian.SecondActivity;
import com.velraRel.lithuanian.WriteWordActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Values 0 through 8 have their own branch. Any other value falls to default, which treats
     * target as a WriteWordActivity.
     */
    public final int caseId;
    /**
     * Declared as Object because each case casts it to a different type; the caller must pair
     * caseId with the matching target.
     */
    public final Object target;

    public ClickHandler(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            // Cases 0, 4 and 5 are the same action on different activities. Every click creates a
            // fresh RateDialogFragment and passes it the activity's fragment manager, so repeated clicks
            // make a new fragment each time.
            case 0:
                ClassifiedWordsActivity classifiedWordsActivity = (ClassifiedWordsActivity) this.target;
                Intrinsics.checkNotNullParameter(classifiedWordsActivity, "this$0");
                new RateDialogFragment().show(classifiedWordsActivity.getSupportFragmentManager());
                return;
            case 1:
                // Case 1 is a manual step back. It ends auto playback and plays the word one
                // position before the first fully shown one.
                final AudioListFragment audioListFragment = (AudioListFragment) this.target;
                Intrinsics.checkNotNullParameter(audioListFragment, "this$0");
                try {
                    // Clearing isRepeat and isPlaying and resetting both icons puts the screen
                    // back in its stopped state before the single word plays.
                    audioListFragment.isRepeat = false;
                    audioListFragment.isPlaying = false;
                    audioListFragment.repeatButton.setImageDrawable(ContextCompat.getDrawable(audioListFragment.context, R.drawable.repeat));
                    audioListFragment.playButton.setImageDrawable(ContextCompat.getDrawable(audioListFragment.context, R.drawable.play));
                    // Example: word 5 is shown, so itemMain is 4. When word 0 is shown, itemMain is
                    // -1, get throws IndexOutOfBoundsException and the catch below ends the click.
                    int itemMain = audioListFragment.layoutManager.findFirstCompletelyVisibleItemPosition() - 1;
                    // Scrolls first, placing the chosen item 20 pixels from the start edge, and
                    // only then reads the word, so the list moves even if the audio later fails.
                    audioListFragment.layoutManager.scrollToPositionWithOffset(itemMain, 20);
                    Contacts contacts = AudioListFragment.contactsList.get(itemMain);
                    // the audio source preference picks which of the word's recordings is played
                    if (PreferencesHelper.getAudioSource(audioListFragment.context) == 1) {
                        // A fresh player is built for each click. prepareAsync returns at once,
                        // and the listener set just after it starts the sound when preparation
                        // completes.
                        MediaPlayer player = new MediaPlayer();
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // Concatenating with "" turns the value into a string before parsing; a
                        // null recording becomes the text null.
                        player.setDataSource(audioListFragment.context, Uri.parse(contacts.getAuto() + ""));
                        player.prepareAsync();
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override // android.media.MediaPlayer.OnPreparedListener
                            public void onPrepared(MediaPlayer preparedPlayer) {
                                if (preparedPlayer != null) {
                                    preparedPlayer.start();
                                }
                            }
                        });
                        // The reset and release run 3000 ms after the click whether or not the
                        // sound has ended, so a longer recording is cut off. Errors from either
                        // call are printed and ignored.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                try {
                                    player.reset();
                                    player.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 3000L);
                    } else {
                        // Source 2 plays getAuto2. Any value other than 1 or 2, for example 0 or
                        // 3, falls through to getAuto3.
                        if (PreferencesHelper.getAudioSource(audioListFragment.context) == 2) {
                            MediaPlayer player = new MediaPlayer();
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.setDataSource(audioListFragment.context, Uri.parse(contacts.getAuto2() + ""));
                            player.prepareAsync();
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override // android.media.MediaPlayer.OnPreparedListener
                                public final void onPrepared(MediaPlayer preparedPlayer) {
                                    if (preparedPlayer != null) {
                                        preparedPlayer.start();
                                    }
                                }
                            });
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    try {
                                        player.reset();
                                        player.release();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 3000L);
                        } else {
                            MediaPlayer player = new MediaPlayer();
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.setDataSource(audioListFragment.context, Uri.parse(contacts.getAuto3() + ""));
                            player.prepareAsync();
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override // android.media.MediaPlayer.OnPreparedListener
                                public final void onPrepared(MediaPlayer preparedPlayer) {
                                    if (preparedPlayer != null) {
                                        preparedPlayer.start();
                                    }
                                }
                            });
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    try {
                                        player.reset();
                                        player.release();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 3000L);
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                // Case 2 plays the shown word itself, with no offset, and shows animView while
                // it plays.
                final AudioListFragment playerFragment = (AudioListFragment) this.target;
                Intrinsics.checkNotNullParameter(playerFragment, "this$0");
                try {
                    playerFragment.playIcon.setVisibility(View.INVISIBLE);
                    playerFragment.animView.setVisibility(View.VISIBLE);
                    playerFragment.animView.playAnimation();
                    // The icons are restored after 2400 ms on a timer posted before the word is
                    // looked up. They come back even if the lookup or playback below throws.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> { playerFragment.playIcon.setVisibility(View.VISIBLE); playerFragment.animView.setVisibility(View.INVISIBLE); }, 2400L);
                    // If no item is fully visible the position is -1, get throws, and the catch
                    // ends the click after the animation has already started.
                    Contacts contacts = AudioListFragment.contactsList.get(playerFragment.layoutManager.findFirstCompletelyVisibleItemPosition());
                    if (PreferencesHelper.getAudioSource(playerFragment.context) == 1) {
                        MediaPlayer player = new MediaPlayer();
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.setDataSource(playerFragment.context, Uri.parse(contacts.getAuto() + ""));
                        player.prepareAsync();
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override // android.media.MediaPlayer.OnPreparedListener
                            public void onPrepared(MediaPlayer preparedPlayer) {
                                if (preparedPlayer != null) {
                                    preparedPlayer.start();
                                }
                                // For source 1, the 3000 ms release timer is posted inside
                                // onPrepared. It counts from preparation, while sources 2 and 3
                                // count from the click.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override // java.lang.Runnable
                                    public void run() {
                                        try {
                                            preparedPlayer.reset();
                                            preparedPlayer.release();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 3000L);
                            }
                        });
                    } else {
                        if (PreferencesHelper.getAudioSource(playerFragment.context) == 2) {
                            MediaPlayer player = new MediaPlayer();
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.setDataSource(playerFragment.context, Uri.parse(contacts.getAuto2() + ""));
                            player.prepareAsync();
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override // android.media.MediaPlayer.OnPreparedListener
                                public final void onPrepared(MediaPlayer preparedPlayer) {
                                    if (preparedPlayer != null) {
                                        preparedPlayer.start();
                                    }
                                }
                            });
                            // The delayed release here is given to PlayerReleaseTask, built from
                            // the player and the value 1, instead of an inline runnable.
                            new Handler(Looper.getMainLooper()).postDelayed(new PlayerReleaseTask(player, 1), 3000L);
                        } else {
                            MediaPlayer player = new MediaPlayer();
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.setDataSource(playerFragment.context, Uri.parse(contacts.getAuto3() + ""));
                            player.prepareAsync();
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override // android.media.MediaPlayer.OnPreparedListener
                                public final void onPrepared(MediaPlayer preparedPlayer) {
                                    if (preparedPlayer != null) {
                                        preparedPlayer.start();
                                    }
                                }
                            });
                            new Handler(Looper.getMainLooper()).postDelayed(new PlayerReleaseTask(player, 1), 3000L);
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                // Case 3 mirrors case 1 but steps forward. Example: word 5 is shown, so itemMain
                // is 6. On the last word, get(size) throws IndexOutOfBoundsException and the catch
                // ends the click.
                final PlaylistFragment listPlayerFragment = (PlaylistFragment) this.target;
                Intrinsics.checkNotNullParameter(listPlayerFragment, "this$0");
                try {
                    // Manual forward step: both flags and icons are reset as in the backward step,
                    // so playback stops before the next word plays.
                    listPlayerFragment.isRepeat = false;
                    listPlayerFragment.isPlaying = false;
                    listPlayerFragment.repeatButton.setImageDrawable(ContextCompat.getDrawable(listPlayerFragment.context, R.drawable.repeat));
                    listPlayerFragment.playButton.setImageDrawable(ContextCompat.getDrawable(listPlayerFragment.context, R.drawable.play));
                    int itemMain = listPlayerFragment.layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
                    listPlayerFragment.layoutManager.scrollToPositionWithOffset(itemMain, 20);
                    Contacts contacts = PlaylistFragment.contactsList.get(itemMain);
                    // Throws if the list holds null at that index, before any player is created;
                    // the catch then ends the click.
                    Intrinsics.checkNotNullExpressionValue(contacts, "contactsList.get(item + 1)");
                    // The recording is chosen by audio source exactly as in the other single-word
                    // cases, with the same 3000 ms release from the click.
                    if (PreferencesHelper.getAudioSource(listPlayerFragment.context) == 1) {
                        MediaPlayer player = new MediaPlayer();
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.setDataSource(listPlayerFragment.context, Uri.parse(contacts.getAuto() + ""));
                        player.prepareAsync();
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override // android.media.MediaPlayer.OnPreparedListener
                            public final void onPrepared(MediaPlayer preparedPlayer) {
                                if (preparedPlayer != null) {
                                    preparedPlayer.start();
                                }
                            }
                        });
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                try {
                                    player.reset();
                                    player.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 3000L);
                    } else {
                        if (PreferencesHelper.getAudioSource(listPlayerFragment.context) == 2) {
                            MediaPlayer player = new MediaPlayer();
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.setDataSource(listPlayerFragment.context, Uri.parse(contacts.getAuto2() + ""));
                            player.prepareAsync();
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override // android.media.MediaPlayer.OnPreparedListener
                                public final void onPrepared(MediaPlayer preparedPlayer) {
                                    if (preparedPlayer != null) {
                                        preparedPlayer.start();
                                    }
                                }
                            });
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    try {
                                        player.reset();
                                        player.release();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 3000L);
                        } else {
                            MediaPlayer player = new MediaPlayer();
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.setDataSource(listPlayerFragment.context, Uri.parse(contacts.getAuto3() + ""));
                            player.prepareAsync();
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override // android.media.MediaPlayer.OnPreparedListener
                                public final void onPrepared(MediaPlayer preparedPlayer) {
                                    if (preparedPlayer != null) {
                                        preparedPlayer.start();
                                    }
                                }
                            });
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    try {
                                        player.reset();
                                        player.release();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 3000L);
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                HistoryActivity historyActivity = (HistoryActivity) this.target;
                Intrinsics.checkNotNullParameter(historyActivity, "this$0");
                new RateDialogFragment().show(historyActivity.getSupportFragmentManager());
                return;
            case 5:
                SearchActivity searchActivity = (SearchActivity) this.target;
                Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                new RateDialogFragment().show(searchActivity.getSupportFragmentManager());
                return;
            case 6:
                // Case 6 is the play/pause button. If isPlaying is set, it pauses and clears both
                // flags. Otherwise, with isRepeat set, it plays only the current word; with
                // neither set, it plays from the current word to the end of the list. Each play
                // starts a new thread chosen by the audio source.
                PlaylistFragment playlistFragment = (PlaylistFragment) this.target;
                Intrinsics.checkNotNullParameter(playlistFragment, "this$0");
                // wasPlaying is read once, so the branch choice below uses the state at click time
                // even if a playback thread changes the flag meanwhile.
                boolean wasPlaying = playlistFragment.isPlaying;
                if (wasPlaying) {
                    playlistFragment.playButton.setImageDrawable(ContextCompat.getDrawable(playlistFragment.context, R.drawable.play));
                    // Pausing only clears the flags and resets the icon; the running playback
                    // threads are expected to observe isPlaying themselves.
                    playlistFragment.isPlaying = false;
                    // Because isRepeat is cleared together with isPlaying, the next click takes
                    // the whole-list branch, not the single-word branch.
                    playlistFragment.isRepeat = false;
                    return;
                } else if (playlistFragment.isRepeat) {
                    playlistFragment.isPlaying = true;
                    playlistFragment.playButton.setImageDrawable(ContextCompat.getDrawable(playlistFragment.context, R.drawable.pause));
                    // The position is wrapped in an AtomicInteger, but here it is read only once,
                    // to pick the word.
                    AtomicInteger current = new AtomicInteger(playlistFragment.layoutManager.findFirstCompletelyVisibleItemPosition());
                    Contacts contacts = PlaylistFragment.contactsList.get(current.get());
                    Intrinsics.checkNotNullExpressionValue(contacts, "contactsList[itemMain.get()]");
                    if (PreferencesHelper.getAudioSource(playlistFragment.context) == 1) {
                        // Sources 1 and 2 both hand SingleWordPlayback the value 7; any other
                        // source hands it 4.
                        new Thread(new SingleWordPlayback(playlistFragment, contacts, 7)).start();
                        return;
                    }
                    if (PreferencesHelper.getAudioSource(playlistFragment.context) == 2) {
                        new Thread(new SingleWordPlayback(playlistFragment, contacts, 7)).start();
                        return;
                    } else {
                        new Thread(new SingleWordPlayback(playlistFragment, contacts, 4)).start();
                        return;
                    }
                } else if (!wasPlaying) {
                    boolean repeat = playlistFragment.isRepeat;
                    try {
                        if (repeat) {
                            return;
                        }
                        // The pause icon is set before the playback thread starts, so the button
                        // flips at once.
                        playlistFragment.playButton.setImageDrawable(ContextCompat.getDrawable(playlistFragment.context, R.drawable.pause));
                        // position is a one-element array holding the shown position at click time.
                        int[] position = {playlistFragment.layoutManager.findFirstCompletelyVisibleItemPosition()};
                        ArrayList<Contacts> words = PlaylistFragment.contactsList;
                        // indexOf returns the first element equal to the current one, so an equal
                        // word earlier in the list moves the start back. Example: words [A, B, A]
                        // with word 2 shown start at index 0, not 2. With distinct words the
                        // result is the shown position.
                        AtomicInteger start = new AtomicInteger(words.indexOf(words.get(position[0])));
                        // subList is a view of the shared contactsList, not a copy. Example: 10
                        // words with start 4 give the 6 words at indices 4 to 9.
                        List<Contacts> subList = PlaylistFragment.contactsList.subList(start.get(), PlaylistFragment.contactsList.size());
                        Intrinsics.checkNotNullExpressionValue(subList, "contactsList.subList(ite…get(), contactsList.size)");
                        if (PreferencesHelper.getAudioSource(playlistFragment.context) == 1) {
                            // Each audio source has its own task class. Each one gets the
                            // fragment, the sublist, the start counter and the value 3, and runs
                            // off the main thread.
                            new Thread(new AudioPlaybackTask(playlistFragment, subList, start, 3)).start();
                            return;
                        }
                        if (PreferencesHelper.getAudioSource(playlistFragment.context) == 2) {
                            new Thread(new WordListPlayback(playlistFragment, subList, start, 3)).start();
                            return;
                        } else {
                            new Thread(new PlaybackTask(playlistFragment, subList, start, 3)).start();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 7:
                // Case 7 returns to the caller with Activity.RESULT_OK. It passes pos,
                // action "next" and the badgeCount value read at click time, then finishes.
                SecondActivity secondActivity = (SecondActivity) this.target;
                Intrinsics.checkNotNullParameter(secondActivity, "this$0");
                try {
                    Intent intent = new Intent();
                    // The caller receives the position, the fixed action text next and the badge
                    // value, and reads them in its own result handling.
                    intent.putExtra("pos", secondActivity.position);
                    intent.putExtra("action", "next");
                    intent.putExtra("badgeValue", secondActivity.badgeCount.get());
                    secondActivity.setResult(Activity.RESULT_OK, intent);
                    secondActivity.finish();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 8:
                ActivityResultLauncher<String> launcher = (ActivityResultLauncher<String>) this.target;
                Intrinsics.checkNotNullParameter(launcher, "$readExternalPermissionProfile");
                // On API level 33 and above the launcher asks for READ_MEDIA_IMAGES, and on
                // earlier levels for READ_EXTERNAL_STORAGE.
                launcher.launch(Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE");
                return;
            default:
                // Any caseId not listed, including negative values or values above 8, lands here.
                // It returns RESULT_OK with an empty intent and then finishes.
                WriteWordActivity writeWordActivity = (WriteWordActivity) this.target;
                Intrinsics.checkNotNullParameter(writeWordActivity, "this$0");
                writeWordActivity.setResult(Activity.RESULT_OK, new Intent());
                writeWordActivity.finish();
                return;
        }
    }
}
