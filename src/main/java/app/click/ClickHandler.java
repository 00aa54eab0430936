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

/**
 * A single listener class shared by several screens. caseId picks the branch, and target is cast
 * to the type that branch expects. If a caseId is paired with a target of another type, it fails
 * with ClassCastException only when the view is clicked.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public ClickHandler(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Cases 0 to 8 are explicit. Any other caseId, negative ones included, runs the default
        // branch, which treats target as a WriteWordActivity.
        switch (this.caseId) {
            // Cases 0, 4 and 5 are the same action on different activities. Every click creates a
            // fresh RateDialogFragment and passes it the activity's fragment manager, so repeated clicks
            // make a new fragment each time.
            case 0:
                ClassifiedWordsActivity classifiedWordsActivity = (ClassifiedWordsActivity) this.target;
                Intrinsics.checkNotNullParameter(classifiedWordsActivity, "this$0");
                new RateDialogFragment().R(classifiedWordsActivity.getSupportFragmentManager());
                return;
            case 1:
                // Case 1 is a manual step back. It ends auto playback and plays the word one
                // position before the first fully shown one.
                final AudioListFragment audioListFragment = (AudioListFragment) this.target;
                Intrinsics.checkNotNullParameter(audioListFragment, "this$0");
                try {
                    // Both flags are cleared and the icons reset to repeat and play first, so the
                    // fragment shows an idle state even if the lookup below throws.
                    audioListFragment.isRepeat = false;
                    audioListFragment.isPlaying = false;
                    audioListFragment.repeatButton.setImageDrawable(ContextCompat.getDrawable(audioListFragment.context, R.drawable.repeat));
                    audioListFragment.playButton.setImageDrawable(ContextCompat.getDrawable(audioListFragment.context, R.drawable.play));
                    // The trailing "- 0" changes nothing. Example: word 5 is shown, so itemMain is
                    // 4. When word 0 is shown, itemMain is -1, get throws IndexOutOfBoundsException
                    // and the catch below ends the click.
                    int itemMain = (audioListFragment.layoutManager.findFirstCompletelyVisibleItemPosition() - 1) - 0;
                    audioListFragment.layoutManager.scrollToPositionWithOffset(itemMain, 20);
                    Contacts contacts = AudioListFragment.contactsList.get(itemMain);
                    // the audio source preference picks which of the word's recordings is played
                    if (PreferencesHelper.getAudioSource(audioListFragment.context) == 1) {
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // Concatenating "" turns a null recording into the text "null" before
                        // Uri.parse sees it. setDataSource can throw IOException, which is caught
                        // below.
                        mediaPlayer.setDataSource(audioListFragment.context, Uri.parse(contacts.getAuto() + ""));
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override // android.media.MediaPlayer.OnPreparedListener
                            public void onPrepared(MediaPlayer mediaPlayer2) {
                                if (mediaPlayer2 != null) {
                                    mediaPlayer2.start();
                                }
                            }
                        });
                        final MediaPlayer mediaPlayer2 = mediaPlayer;
                        // The 3000 ms timer starts at the click, not when playback begins, so at
                        // most about three seconds are heard before reset and release. Exceptions
                        // from a player already torn down are printed and ignored.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                try {
                                    mediaPlayer2.reset();
                                    mediaPlayer2.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 3000L);
                    } else {
                        if (PreferencesHelper.getAudioSource(audioListFragment.context) == 2) {
                            MediaPlayer mediaPlayer3 = new MediaPlayer();
                            mediaPlayer3.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer3.setDataSource(audioListFragment.context, Uri.parse(contacts.getAuto2() + ""));
                            mediaPlayer3.prepareAsync();
                            mediaPlayer3.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override // android.media.MediaPlayer.OnPreparedListener
                                public final void onPrepared(MediaPlayer mediaPlayer4) {
                                    if (mediaPlayer4 != null) {
                                        mediaPlayer4.start();
                                    }
                                }
                            });
                            final MediaPlayer mediaPlayer4 = mediaPlayer3;
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    try {
                                        mediaPlayer4.reset();
                                        mediaPlayer4.release();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 3000L);
                        } else {
                            MediaPlayer mediaPlayer5 = new MediaPlayer();
                            mediaPlayer5.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer5.setDataSource(audioListFragment.context, Uri.parse(contacts.getAuto3() + ""));
                            mediaPlayer5.prepareAsync();
                            mediaPlayer5.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override // android.media.MediaPlayer.OnPreparedListener
                                public final void onPrepared(MediaPlayer mediaPlayer6) {
                                    if (mediaPlayer6 != null) {
                                        mediaPlayer6.start();
                                    }
                                }
                            });
                            final MediaPlayer mediaPlayer6 = mediaPlayer5;
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    try {
                                        mediaPlayer6.reset();
                                        mediaPlayer6.release();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 3000L);
                        }
                    }
                    return;
                } catch (Exception e) {
                    // Any failure in this branch, such as a bad index or data source, is printed
                    // and the click has no further effect. The flag and icon changes made above
                    // stay in place.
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
                    // This 2400 ms task is queued before the word is looked up, so it still runs
                    // if the lookup or data source throws.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> { playerFragment.playIcon.setVisibility(View.VISIBLE); playerFragment.animView.setVisibility(View.INVISIBLE); }, 2400L);
                    Contacts contacts2 = AudioListFragment.contactsList.get(playerFragment.layoutManager.findFirstCompletelyVisibleItemPosition());
                    if (PreferencesHelper.getAudioSource(playerFragment.context) == 1) {
                        MediaPlayer mediaPlayer7 = new MediaPlayer();
                        mediaPlayer7.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer7.setDataSource(playerFragment.context, Uri.parse(contacts2.getAuto() + ""));
                        mediaPlayer7.prepareAsync();
                        mediaPlayer7.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override // android.media.MediaPlayer.OnPreparedListener
                            public void onPrepared(MediaPlayer mediaPlayer8) {
                                if (mediaPlayer8 != null) {
                                    mediaPlayer8.start();
                                }
                                // In this source-1 branch the 3000 ms reset-and-release timer is
                                // started from onPrepared, so it counts from the start of playback
                                // rather than from the click.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override // java.lang.Runnable
                                    public void run() {
                                        try {
                                            mediaPlayer8.reset();
                                            mediaPlayer8.release();
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                }, 3000L);
                            }
                        });
                    } else {
                        if (PreferencesHelper.getAudioSource(playerFragment.context) == 2) {
                            MediaPlayer mediaPlayer8 = new MediaPlayer();
                            mediaPlayer8.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer8.setDataSource(playerFragment.context, Uri.parse(contacts2.getAuto2() + ""));
                            mediaPlayer8.prepareAsync();
                            mediaPlayer8.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override // android.media.MediaPlayer.OnPreparedListener
                                public final void onPrepared(MediaPlayer mediaPlayer9) {
                                    if (mediaPlayer9 != null) {
                                        mediaPlayer9.start();
                                    }
                                }
                            });
                            new Handler(Looper.getMainLooper()).postDelayed(new PlayerReleaseTask(mediaPlayer8, 1), 3000L);
                        } else {
                            MediaPlayer mediaPlayer9 = new MediaPlayer();
                            mediaPlayer9.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer9.setDataSource(playerFragment.context, Uri.parse(contacts2.getAuto3() + ""));
                            mediaPlayer9.prepareAsync();
                            mediaPlayer9.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override // android.media.MediaPlayer.OnPreparedListener
                                public final void onPrepared(MediaPlayer mediaPlayer10) {
                                    if (mediaPlayer10 != null) {
                                        mediaPlayer10.start();
                                    }
                                }
                            });
                            new Handler(Looper.getMainLooper()).postDelayed(new PlayerReleaseTask(mediaPlayer9, 1), 3000L);
                        }
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 3:
                // Case 3 mirrors case 1 but steps forward. Example: word 5 is shown, so itemMain2
                // is 6. On the last word, get(size) throws IndexOutOfBoundsException and the catch
                // ends the click.
                final PlaylistFragment listPlayerFragment = (PlaylistFragment) this.target;
                Intrinsics.checkNotNullParameter(listPlayerFragment, "this$0");
                try {
                    listPlayerFragment.isRepeat = false;
                    listPlayerFragment.isPlaying = false;
                    listPlayerFragment.repeatButton.setImageDrawable(ContextCompat.getDrawable(listPlayerFragment.context, R.drawable.repeat));
                    listPlayerFragment.playButton.setImageDrawable(ContextCompat.getDrawable(listPlayerFragment.context, R.drawable.play));
                    int itemMain2 = (listPlayerFragment.layoutManager.findFirstCompletelyVisibleItemPosition() + 1) - 0;
                    listPlayerFragment.layoutManager.scrollToPositionWithOffset(itemMain2, 20);
                    Contacts contacts3 = PlaylistFragment.contactsList.get(itemMain2);
                    Intrinsics.checkNotNullExpressionValue(contacts3, "contactsList.get(item + 1)");
                    Contacts contacts4 = contacts3;
                    if (PreferencesHelper.getAudioSource(listPlayerFragment.context) == 1) {
                        MediaPlayer mediaPlayer10 = new MediaPlayer();
                        mediaPlayer10.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer10.setDataSource(listPlayerFragment.context, Uri.parse(contacts4.getAuto() + ""));
                        mediaPlayer10.prepareAsync();
                        mediaPlayer10.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override // android.media.MediaPlayer.OnPreparedListener
                            public final void onPrepared(MediaPlayer preparedPlayer) {
                                if (preparedPlayer != null) {
                                    preparedPlayer.start();
                                }
                            }
                        });
                        final MediaPlayer mediaPlayer11 = mediaPlayer10;
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                try {
                                    mediaPlayer11.reset();
                                    mediaPlayer11.release();
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                            }
                        }, 3000L);
                    } else {
                        if (PreferencesHelper.getAudioSource(listPlayerFragment.context) == 2) {
                            MediaPlayer mediaPlayer12 = new MediaPlayer();
                            mediaPlayer12.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer12.setDataSource(listPlayerFragment.context, Uri.parse(contacts4.getAuto2() + ""));
                            mediaPlayer12.prepareAsync();
                            mediaPlayer12.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override // android.media.MediaPlayer.OnPreparedListener
                                public final void onPrepared(MediaPlayer mediaPlayer13) {
                                    if (mediaPlayer13 != null) {
                                        mediaPlayer13.start();
                                    }
                                }
                            });
                            final MediaPlayer mediaPlayer13 = mediaPlayer12;
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    try {
                                        mediaPlayer13.reset();
                                        mediaPlayer13.release();
                                    } catch (Exception e3) {
                                        e3.printStackTrace();
                                    }
                                }
                            }, 3000L);
                        } else {
                            MediaPlayer mediaPlayer14 = new MediaPlayer();
                            mediaPlayer14.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer14.setDataSource(listPlayerFragment.context, Uri.parse(contacts4.getAuto3() + ""));
                            mediaPlayer14.prepareAsync();
                            mediaPlayer14.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override // android.media.MediaPlayer.OnPreparedListener
                                public final void onPrepared(MediaPlayer mediaPlayer15) {
                                    if (mediaPlayer15 != null) {
                                        mediaPlayer15.start();
                                    }
                                }
                            });
                            final MediaPlayer mediaPlayer15 = mediaPlayer14;
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    try {
                                        mediaPlayer15.reset();
                                        mediaPlayer15.release();
                                    } catch (Exception e3) {
                                        e3.printStackTrace();
                                    }
                                }
                            }, 3000L);
                        }
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case 4:
                HistoryActivity historyActivity = (HistoryActivity) this.target;
                Intrinsics.checkNotNullParameter(historyActivity, "this$0");
                new RateDialogFragment().R(historyActivity.getSupportFragmentManager());
                return;
            case 5:
                SearchActivity searchActivity = (SearchActivity) this.target;
                Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                new RateDialogFragment().R(searchActivity.getSupportFragmentManager());
                return;
            case 6:
                // Case 6 is the play/pause button. If isPlaying is set, it pauses and clears both
                // flags. Otherwise, with isRepeat set, it plays only the current word; with
                // neither set, it plays from the current word to the end of the list. Each play
                // starts a new thread chosen by the audio source.
                PlaylistFragment playlistFragment = (PlaylistFragment) this.target;
                Intrinsics.checkNotNullParameter(playlistFragment, "this$0");
                boolean z2 = playlistFragment.isPlaying;
                if (z2) {
                    playlistFragment.playButton.setImageDrawable(ContextCompat.getDrawable(playlistFragment.context, R.drawable.play));
                    playlistFragment.isPlaying = false;
                    // Because isRepeat is cleared together with isPlaying, the next click takes
                    // the whole-list branch, not the single-word branch.
                    playlistFragment.isRepeat = false;
                    return;
                } else if (playlistFragment.isRepeat) {
                    playlistFragment.isPlaying = true;
                    playlistFragment.playButton.setImageDrawable(ContextCompat.getDrawable(playlistFragment.context, R.drawable.pause));
                    // The position is read once at click time. Scrolling afterwards does not
                    // change which word this thread plays.
                    AtomicInteger atomicInteger = new AtomicInteger(playlistFragment.layoutManager.findFirstCompletelyVisibleItemPosition());
                    Contacts contacts5 = PlaylistFragment.contactsList.get(atomicInteger.get());
                    Intrinsics.checkNotNullExpressionValue(contacts5, "contactsList[itemMain.get()]");
                    final Contacts contacts6 = contacts5;
                    if (PreferencesHelper.getAudioSource(playlistFragment.context) == 1) {
                        new Thread(new SingleWordPlayback(playlistFragment, contacts6, 7)).start();
                        return;
                    }
                    if (PreferencesHelper.getAudioSource(playlistFragment.context) == 2) {
                        new Thread(new SingleWordPlayback(playlistFragment, contacts6, 7)).start();
                        return;
                    } else {
                        new Thread(new SingleWordPlayback(playlistFragment, contacts6, 4)).start();
                        return;
                    }
                } else if (!z2) {
                    boolean z3 = playlistFragment.isRepeat;
                    try {
                        if (z3) {
                            return;
                        }
                        playlistFragment.playButton.setImageDrawable(ContextCompat.getDrawable(playlistFragment.context, R.drawable.pause));
                        // iArr is a one-element array holding the shown position at click time.
                        int[] iArr = {playlistFragment.layoutManager.findFirstCompletelyVisibleItemPosition()};
                        ArrayList<Contacts> arrayList3 = PlaylistFragment.contactsList;
                        // indexOf returns the first element equal to the current one, so an equal
                        // word earlier in the list moves the start back. Example: words [A, B, A]
                        // with word 2 shown start at index 0, not 2. With distinct words the
                        // result is the shown position.
                        AtomicInteger atomicInteger2 = new AtomicInteger(arrayList3.indexOf(arrayList3.get(iArr[0])));
                        // subList is a view backed by contactsList, not a copy: starting at index
                        // 3 of 10 it holds indices 3 to 9. A structural change to contactsList
                        // while the thread walks the view makes it throw
                        // ConcurrentModificationException.
                        List<Contacts> subList = PlaylistFragment.contactsList.subList(atomicInteger2.get(), PlaylistFragment.contactsList.size());
                        Intrinsics.checkNotNullExpressionValue(subList, "contactsList.subList(ite…get(), contactsList.size)");
                        final List<Contacts> list3 = subList;
                        if (PreferencesHelper.getAudioSource(playlistFragment.context) == 1) {
                            new Thread(new AudioPlaybackTask(playlistFragment, list3, atomicInteger2, 3)).start();
                            return;
                        }
                        if (PreferencesHelper.getAudioSource(playlistFragment.context) == 2) {
                            new Thread(new WordListPlayback(playlistFragment, list3, atomicInteger2, 3)).start();
                            return;
                        } else {
                            new Thread(new PlaybackTask(playlistFragment, list3, atomicInteger2, 3)).start();
                            return;
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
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
                    intent.putExtra("pos", secondActivity.position);
                    intent.putExtra("action", "next");
                    intent.putExtra("badgeValue", secondActivity.badgeCount.get());
                    secondActivity.setResult(Activity.RESULT_OK, intent);
                    secondActivity.finish();
                    return;
                } catch (Exception e5) {
                    e5.printStackTrace();
                    return;
                }
            case 8:
                ActivityResultLauncher<String> launcher = (ActivityResultLauncher<String>) this.target;
                Intrinsics.checkNotNullParameter(launcher, "$readExternalPermissionProfile");
                // API 33 and later use READ_MEDIA_IMAGES for reading images; earlier versions use
                // READ_EXTERNAL_STORAGE. The permission name chosen depends only on the running
                // SDK_INT.
                launcher.launch(Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE");
                return;
            default:
                // Reached for every caseId not listed above. It returns RESULT_OK with an Intent
                // carrying no extras, then finishes.
                WriteWordActivity writeWordActivity = (WriteWordActivity) this.target;
                Intrinsics.checkNotNullParameter(writeWordActivity, "this$0");
                writeWordActivity.setResult(Activity.RESULT_OK, new Intent());
                writeWordActivity.finish();
                return;
        }
    }
}
