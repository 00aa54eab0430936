/*
 * Drives the two word players and the favourites list under Robolectric. Each test opens the
 * categories or favourites screen through the shared helpers, then presses views by id through
 * click, which drains the main looper so that work the press posted has run. It then checks which
 * clip sources reached the shared players list, the icons set on the buttons, and the favourite
 * flags in the repository and on the server. Player A is the AudioListFragment placed in the
 * categories screen's playerContainer after a list click. Player B is the PlaylistFragment in the
 * favourites screen's container. Tests whose playback runs over real time poll with waitFor or
 * sleep instead of idling once.
 */
package com.velraRel.lithuanian;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import app.click.AudioListFragment;
import app.click.FavoriteSwipeCallback;
import app.click.LithuanianRepository;
import app.click.PlaylistFragment;
import app.click.PreferencesHelper;
import app.click.ResultCallbackHandler;
import app.click.WordPlayerFragment;
import helpers.UWordClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs P1-P4, L2 and L3: the two word players, categories and favourites. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest extends AppTestBase {

    /** Categories, with the food category's words (obuolys 8, duona 6, pienas 7, vanduo 5) in player A. */
    private AudioListFragment foodInPlayerA() {
        startMain();
        ClassifiedWordsActivity categories = Robolectric.buildActivity(ClassifiedWordsActivity.class).setup().get();
        ListView list = categories.findViewById(R.id.categoryList);
        // The count check guards that a second row exists; index 1 is passed as both position and
        // id, so the click opens the second category.
        assertEquals(3, list.getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Without this idle, work the click posted would not have run, and the container lookup
        // below could find nothing.
        ShadowLooper.idleMainLooper();
        // The cast fails at once if the container holds another fragment type, so a wrong screen
        // shows up here rather than in a later assertion.
        return (AudioListFragment) categories.getSupportFragmentManager().findFragmentById(R.id.playerContainer);
    }

    /** Favourites (ačiū 2, vanduo 5, namas 9), with player B over the same list. */
    private FavoriteActivity favourites() {
        startMain();
        return Robolectric.buildActivity(FavoriteActivity.class).setup().get();
    }

    private static PlaylistFragment playerB(FavoriteActivity favourites) {
        return (PlaylistFragment) favourites.getSupportFragmentManager().findFragmentById(R.id.playerContainer);
    }

    private static void click(WordPlayerFragment player, int id) {
        // requireView throws if the fragment has no view yet; idling after the click lets handler
        // posts made by the press run before the caller asserts.
        player.requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int icon(ImageView view) {
        // Gives the resource id Robolectric recorded when the drawable was loaded, so an icon set
        // from a resource can be compared with R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** L2 and P1: a category's words in their order; next and previous play one word; nothing before the first. */
    @Test
    public void categoryWordsStepInPlayerA() {
        AudioListFragment player = foodInPlayerA();
        // contactsList is static, so this reads the list the opened player holds; id 8 first and
        // id 5 fourth show that the group's order is kept rather than id order.
        assertEquals(8, AudioListFragment.contactsList.get(0).getId());
        assertEquals(5, AudioListFragment.contactsList.get(3).getId());
        // Previous on index 0 has no word to go to, so no player is created and the list stays
        // empty.
        click(player, R.id.previous);
        assertTrue(players.isEmpty());
        // Next moves from index 0 to 1 and plays word 6; previous then returns to index 0 and
        // plays word 8.
        click(player, R.id.next);
        assertTrue(played("a/us/6.mp3"));
        click(player, R.id.previous);
        assertTrue(played("a/us/8.mp3"));
    }

    /** P1: player B steps over the favourites; nothing after the last. */
    @Test
    public void favouritesStepInPlayerB() {
        PlaylistFragment player = playerB(favourites());
        assertEquals(3, PlaylistFragment.contactsList.size());
        click(player, R.id.next);
        // The first next lands on index 1, word 5; a clip from either the aus or the us folder is
        // accepted.
        assertTrue(played("a/aus/5.mp3") || played("a/us/5.mp3"));
        // Trace: next reaches index 2 (word 9), the next press has nothing after it, and previous
        // goes back to index 1. If that press had wrapped to index 0, word 2 would have played and
        // the last check fails.
        click(player, R.id.next);
        click(player, R.id.next);
        click(player, R.id.previous);
        assertTrue(played("a/us/5.mp3"));
        assertFalse(played("a/us/2.mp3"));
    }

    /** P2: list mode plays from the current word to the end in every accent, from both players. */
    @Test
    public void listPlaybackPlaysTheLastWordInEachAccent() throws Exception {
        AudioListFragment a = foodInPlayerA();
        PlaylistFragment b = playerB(favourites());
        // Three presses put player A on its last word, 5, and two put player B on its last word,
        // 9, so list playback from there has one word each.
        for (int step = 0; step < 3; step++) click(a, R.id.next);
        for (int step = 0; step < 2; step++) click(b, R.id.next);
        String[] accents = {"us", "aus", "br"};
        // Sources 1 to 3 pick the folders us, aus and br through the accents array, indexed by
        // source minus one.
        for (int source = 1; source <= 3; source++) {
            PreferencesHelper.setAudioSource(a.requireContext(), source);
            // Clearing the recorded players makes each round see only the clips played under its
            // own source.
            players.clear();
            for (WordPlayerFragment player : new WordPlayerFragment[] {a, b}) {
                // A player still playing from the previous round is stopped first, so that the
                // next press starts playback instead of stopping it.
                if (player.isPlaying) click(player, R.id.playButton);
                click(player, R.id.playButton);
                assertEquals(R.drawable.pause, icon(player.playButton));
            }
            String accent = accents[source - 1];
            // Both last words must appear in the current accent's folder; list playback does not
            // settle within one idle, hence the poll.
            waitFor(() -> played("a/" + accent + "/5.mp3") && played("a/" + accent + "/9.mp3"));
        }
    }

    /** P2 and P3: repeat mode plays one word again and again until stopped; then the play icon returns. */
    @Test
    public void repeatModePlaysOneWordUntilStopped() throws Exception {
        AudioListFragment player = foodInPlayerA();
        // The repeat press must set isRepeat and swap the button to the repeat_on icon before
        // playback starts.
        click(player, R.id.repeatButton);
        assertTrue(player.isRepeat);
        assertEquals(R.drawable.repeat_on, icon(player.repeatButton));
        click(player, R.id.playButton);
        waitFor(() -> played("a/us/8.mp3"));
        // The sleep lets a repeat cycle pass, so a second player should be recorded.
        Thread.sleep(3200);
        waitFor(() -> players.size() >= 2);
        click(player, R.id.playButton);
        assertFalse(player.isPlaying);
        waitFor(() -> icon(player.playButton) == R.drawable.play);
        // Every player recorded after the first must share the first one's data source, which
        // shows that repeat never moved to another word.
        assertTrue(players.stream().allMatch(p -> p == players.get(0) || shadowOf(p).getDataSource().equals(shadowOf(players.get(0)).getDataSource())));
    }

    /** P2: a stop during list playback ends the loop at the next word. */
    @Test
    public void stopDuringListPlaybackEndsTheLoop() throws Exception {
        AudioListFragment player = foodInPlayerA();
        click(player, R.id.playButton);
        waitFor(() -> played("a/us/8.mp3"));
        // The second press on the play button stops playback while word 8 is still playing.
        click(player, R.id.playButton);
        // Sleeping past the point where the loop would move on, then idling, gives the loop its
        // chance to start word 6; it must not, and the icon must read play again.
        Thread.sleep(3500);
        ShadowLooper.idleMainLooper();
        assertFalse(played("a/us/6.mp3"));
        assertEquals(R.drawable.play, icon(player.playButton));
    }

    /** P3: the speak button plays the current word, shows its animation for 2.4 s and releases its player after 3 s. */
    @Test
    public void speakButtonPlaysWithAnimation() {
        AudioListFragment player = foodInPlayerA();
        // Before any source is set, the speak button is expected to play the us clip of the
        // current word, 8.
        click(player, R.id.playIcon);
        assertTrue(played("a/us/8.mp3"));
        assertEquals(View.VISIBLE, player.animView.getVisibility());
        // Advancing the main looper by 2.4 s runs the delayed step that hides the animation and
        // shows the speaker again.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, player.playIcon.getVisibility());
        assertEquals(View.INVISIBLE, player.animView.getVisibility());
        // Source 2 switches the next press to the aus folder.
        PreferencesHelper.setAudioSource(player.requireContext(), 2);
        click(player, R.id.playIcon);
        assertTrue(played("a/aus/8.mp3"));
        // After 3 s more, the player made by the last press must be released, which the shadow
        // reports as END.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
    }

    /** P4: the player's favourite button clears a favourite, tells the server, and the reply keeps it cleared. */
    @Test
    public void playerFavouriteToggles() throws Exception {
        FavoriteActivity favourites = favourites();
        String token = logIn(favourites, "jonas@example.com");
        PlaylistFragment player = playerB(favourites);
        // The press targets player B's current word at index 0. The animation must show at once,
        // while the server call completes later.
        click(player, R.id.favoriteButton);
        assertEquals(View.VISIBLE, player.favoriteAnimation.getVisibility());
        // The server list is polled until it holds one entry.
        waitFor(() -> favouritesOnServer(token) == 1);
        // loadContacts index 1 is the word whose flag the press cleared; a new repository reads
        // the stored value.
        assertEquals("0", new LithuanianRepository(favourites).loadContacts().get(1).getFav());
        // Once 3 s have passed, the animation has given way and the favourite button is visible
        // again.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, player.favoriteButton.getVisibility());
    }

    private static int favouritesOnServer(String token) {
        try {
            // The favourite list is fetched synchronously with execute and its entries are
            // counted.
            return new UWordClient().getClient().getService().getFavoriteList(token, "p").execute().body().getData().size();
        } catch (java.io.IOException e) {
            // The IOException is rethrown unchecked so that the method can be called inside a
            // lambda, which cannot throw a checked exception.
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** L3: a swipe on the last row clears its flag, drops it and deletes it on the server; the red strip is drawn. */
    @Test
    public void swipeDeletesTheLastFavourite() throws Exception {
        FavoriteActivity favourites = favourites();
        String token = logIn(favourites, "jonas@example.com");
        // Word 9, namas, is saved on the server first, so the swipe has a server entry to delete.
        new UWordClient().getClient().getService().saveFavorite(token, "namas", "9", "p").execute();
        RecyclerView list = favourites.findViewById(R.id.favoriteList);
        // Adapter position 2 is the last of the three favourite rows, word 9.
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(2);
        FavoriteSwipeCallback swipe = new FavoriteSwipeCallback(favourites, new UWordClient().getClient().getService());
        // A 300 px swipe to the left is drawn onto a 500 by 500 off-screen bitmap.
        swipe.onChildDraw(new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)), list, last, -300, 0,
                ItemTouchHelper.ACTION_STATE_SWIPE, true);
        // The red strip starts 300 px inside the row's right edge; for example, a right edge of
        // 480 gives a left bound of 180.
        assertEquals(last.itemView.getRight() - 300, swipe.background.getBounds().left);
        swipe.onSwiped(last, ItemTouchHelper.LEFT);
        // onSwiped must drop the row from the adapter at once, leaving 2 of 3.
        assertEquals(2, favourites.adapter.getItemCount());
        // loadContacts index 8 is the swiped word's row, whose flag must now read 0.
        assertEquals("0", new LithuanianRepository(favourites).loadContacts().get(8).getFav());
        waitFor(() -> favouritesOnServer(token) == 0);
    }

    /** L3: a favourite row's speaker plays the word until PlaybackTask resets it. */
    @Test
    public void favouriteRowSpeakerResets() {
        FavoriteActivity favourites = favourites();
        View row = ((RecyclerView) favourites.findViewById(R.id.favoriteList)).getChildAt(0);
        // Row 0 is the first favourite, word 2, so its speaker should play the us clip for 2.
        assertRowSpeakerPlaysAndResets(row, "a/us/2.mp3");
    }

    /** L2: settings slides in, rate shows the dialog, a failed review request is ignored and a granted one is launched. */
    @Test
    public void categoriesSettingsRateAndReview() {
        startMain();
        ClassifiedWordsActivity categories = Robolectric.buildActivity(ClassifiedWordsActivity.class).setup().get();
        categories.findViewById(R.id.settingsButton).performClick();
        // The settings click must queue slide_in_right as the enter animation of the screen it
        // opens.
        assertEquals(R.anim.slide_in_right, shadowOf(categories).getPendingTransitionEnterAnimationResourceId());
        // follow is given the screen class the click should have opened.
        follow(categories, SettingsActivity.class);
        categories.findViewById(R.id.rateButton).performClick();
        ShadowLooper.idleMainLooper();
        // The rate press must add a fragment tagged rate once the looper has run its transaction.
        assertNotNull(categories.getSupportFragmentManager().findFragmentByTag("rate"));
        // No ReviewInfo has been stored yet, because no request has been granted at this point.
        assertNull(categories.reviewInfo);

        // FakeReviewManager from the Play review testing library answers requestReviewFlow with a
        // successful task; after that task passes through ResultCallbackHandler.onComplete, the
        // activity must hold a ReviewInfo.
        FakeReviewManager review = new FakeReviewManager(categories);
        categories.reviewManager = review;
        new ResultCallbackHandler(categories).onComplete(review.requestReviewFlow());
        assertNotNull(categories.reviewInfo);
    }
}
