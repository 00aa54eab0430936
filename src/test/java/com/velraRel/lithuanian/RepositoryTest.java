/*
 * Checks LithuanianRepository against the sample database, along with the view model factory and
 * the two MediaPlayer helpers. Before each test a new MainActivity is started and a repository is
 * built on it. Several checks build yet another repository for a single call, and every assertion
 * relies on the database's fixed ids, texts and row counts.
 */
package com.velraRel.lithuanian;

import android.media.MediaPlayer;

import androidx.lifecycle.ViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.stream.Collectors;

import app.click.AppViewModelFactory;
import app.click.LithuanianRepository;
import app.click.PlayerReleaseTask;
import app.click.PlayerStartOnPrepared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs R1, R3 and R5: the repository on the shipped sample database, the view model, the player tasks. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest extends AppTestBase {
    private MainActivity main;
    private LithuanianRepository repository;

    /**
     * Runs before every test, so each one starts from a newly started main screen and a new
     * repository.
     */
    @Before
    public void openDatabase() {
        main = startMain();
        repository = new LithuanianRepository(main);
    }

    private static List<Integer> ids(List<?> words) {
        // Casts each element to Contacts and keeps its id in list order, so assertions compare
        // ordered id lists; an element of another type throws ClassCastException.
        return words.stream().map(word -> ((Contacts) word).getId()).collect(Collectors.toList());
    }

    /** R1: categories, all words with their columns in place, favourites, a group in numeric order, settings. */
    @Test
    public void loadsEveryTable() {
        // The first category's name comes back through getEmail.
        assertEquals("Greetings", repository.loadCategories().get(0).getEmail());
        Contacts labas = new LithuanianRepository(main).loadContacts().get(0);
        // The whole row is compared through Contacts equality, which checks that each column lands
        // in its own field: the word, the translation, the description, the image, the three clip
        // paths and the flag 0.
        assertEquals(new Contacts(1, "labas", "hello", "Labas is the everyday greeting. It works all day long. Friends and strangers both hear it",
                "file:///android_asset/word.png", "a/us/1.mp3", "a/aus/1.mp3", "a/br/1.mp3", "0"), labas);
        assertEquals(List.of(2, 5, 9), ids(new LithuanianRepository(main).loadFavorites()));
        // Group 2 comes back as 8, 6, 7, 5, not sorted by id.
        assertEquals(List.of(8, 6, 7, 5), ids(new LithuanianRepository(main).loadContactsByGroup(2)));
        assertEquals(new Settings(2, "about", ""), repository.loadSettings().get(1));
        // A loadFavorites call on the same repository must not narrow the loadContacts call after
        // it: all 15 words still come back.
        repository.loadFavorites();
        assertEquals(15, repository.loadContacts().size());
    }

    /** R1: LIKE search by word and by translation; exact finds with their partial copies. */
    @Test
    public void searchesAndFinds() {
        // AB finds labas, so the LIKE match ignores case.
        assertEquals(List.of(1), ids(repository.searchByName("AB")));
        // The wildcard matches 12 rows, while loadContacts gives 15.
        assertEquals(12, repository.searchByName("%").size());
        assertEquals(List.of(2), ids(repository.searchByEmail("ank")));
        Contacts byName = repository.findByNameExact("LABAS").get(0);
        // An exact match ignores case here too, but the returned copy has id 0 and an empty name,
        // image and flag.
        assertEquals(new Contacts(0, "", "hello", labasDescription(), "", "a/us/1.mp3", "a/aus/1.mp3", "a/br/1.mp3", ""), byName);
        // Hello finds nothing while hello finds labas, so the exact translation match is
        // case-sensitive; its copy has an empty translation instead.
        assertTrue(repository.findByEmailExact("Hello").isEmpty());
        Contacts byEmail = repository.findByEmailExact("hello").get(0);
        assertEquals(new Contacts(0, "labas", "", labasDescription(), "", "a/us/1.mp3", "a/aus/1.mp3", "a/br/1.mp3", ""), byEmail);
    }

    private static String labasDescription() {
        return "Labas is the everyday greeting. It works all day long. Friends and strangers both hear it";
    }

    /** R1: updateLike sets the flag loadFavorites reads; an unknown id changes nothing. */
    @Test
    public void updateLikeSetsTheFlag() {
        repository.updateLike("1", 1);
        // Id 999 matches no row, so only word 1 joins the favourites 2, 5 and 9.
        repository.updateLike("1", 999);
        assertEquals(List.of(1, 2, 5, 9), ids(new LithuanianRepository(main).loadFavorites()));
    }

    /** R3: MainActivity's view model comes from the factory, which builds AppViewModel for any class. */
    @Test
    public void factoryBuildsTheViewModel() {
        // The view model gives 12 words, the same count as the wildcard search.
        assertEquals(12, main.getViewModel().getWords().size());
        ViewModel built = new AppViewModelFactory(main.getApplication()).create(ViewModel.class);
        // The factory is asked for plain ViewModel and must still return an AppViewModel.
        assertSame(AppViewModel.class, built.getClass());
    }

    /** R5: every PlayerReleaseTask mode releases its player; PlayerStartOnPrepared starts a prepared one and ignores null. */
    @Test
    public void playerTasksReleaseAndStart() throws Exception {
        for (int mode = 0; mode <= 8; mode++) {
            MediaPlayer player = new MediaPlayer();
            new PlayerReleaseTask(player, mode).run();
            // Each mode from 0 to 8 must leave its player in the END state.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("a/us/1.mp3");
        player.prepare();
        new PlayerStartOnPrepared().onPrepared(player);
        // The null call must not throw; the prepared player must end up STARTED.
        new PlayerStartOnPrepared().onPrepared(null);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }
}
