/*
 * Exercises the word list and the word screen under Robolectric with the server running, mostly by
 * opening a word through MainActivity.openWord and then clicking the screen's buttons. The open
 * helper keeps the intent that started each word in opened, so that a finished screen's result can
 * be fed back to main with receiveResult; this is how next and back are checked. Favourite flags
 * are read back from the repository and reported words from the server's history list. Playback is
 * checked with played against paths of the form a/<folder>/<number>.mp3, where labas is number 1.
 */
package com.velraRel.lithuanian;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.click.LithuanianRepository;
import app.click.PreferencesHelper;
import helpers.UWordClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs W1-W8 and L1: the word list and the word screen, with the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WordScreenTest extends AppTestBase {

    /**
     * The word list that open started most recently; next and back results are handed back to it.
     */
    private MainActivity main;
    /**
     * The intent main used to start the word in open; receiveResult needs it to match the result
     * to its request.
     */
    private Intent opened;

    /** Opens the word at position from the word list, as a tap on its row does. */
    private SecondActivity open(int position) {
        // Each call starts a new word list, so main always refers to the newest one.
        main = startMain();
        main.openWord(position, 1);
        // peekNextStartedActivity leaves the intent queued, so follow can still pick it up after
        // it is recorded here.
        opened = shadowOf(main).peekNextStartedActivity();
        return follow(main, SecondActivity.class);
    }

    private static String like(Context context, int id) {
        // Reloads the words from the repository and returns the favourite flag of the word with
        // the given 1-based id; id 1 reads index 0, labas. The tests expect "1" for a set flag and
        // "0" for a clear one.
        return new LithuanianRepository(context).loadContacts().get(id - 1).getFav();
    }

    private List<String> history(String token) {
        try {
            // Fetches this user's history from the server synchronously and keeps only the word of
            // each entry.
            return new UWordClient().getClient().getService().getHistoryList(token, "p").execute().body().getData()
                    .stream().map(HistoryItem::getWord).collect(Collectors.toList());
        } catch (java.io.IOException e) {
            // The IOException is rethrown unchecked so that history can be called inside the
            // waitFor lambdas.
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** W1: a tapped word opens with its name, translation and description, and is heard once. */
    @Test
    public void tappedWordOpensWithItsNameTranslationAndDescription() {
        // Here the word is opened by a real click on the first row rather than through open.
        main = startMain();
        ((RecyclerView) main.findViewById(R.id.wordList)).getChildAt(0).performClick();
        SecondActivity word = follow(main, SecondActivity.class);
        // Idling runs work posted while the screen started, such as its first playback.
        ShadowLooper.idleMainLooper();

        assertEquals("labas", text(word, R.id.item_name));
        assertEquals("hello", text(word, R.id.item_email));
        CharSequence description = ((TextView) word.findViewById(R.id.decii)).getText();
        assertEquals("Labas is the everyday greeting. It works all day long. Friends and strangers both hear it.", description.toString());
        // The description holds exactly one coloured span; it covers the second sentence, from its
        // leading space up to but not including its period.
        Spanned spans = (Spanned) description;
        ForegroundColorSpan[] red = spans.getSpans(0, description.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals(" It works all day long", description.subSequence(spans.getSpanStart(red[0]), spans.getSpanEnd(red[0])).toString());
        assertTrue(played("a/us/1.mp3"));
    }

    /** W1: the chosen accent is played, and a carried badge value shows and starts playback at once. */
    @Test
    public void carriedBadgeStartsPlaybackInTheChosenAccent() {
        Activity app = startMain();
        // Audio source 2 plays from the "aus" folder, as the path checked below shows.
        PreferencesHelper.setAudioSource(app, 2);
        // get(2) is the third word, so its file is 3.mp3; a "badgeValue" of 3 is added to the
        // intent that wordIntent builds.
        Intent intent = WordAdapterKt.wordIntent(app, new LithuanianRepository(app).loadContacts().get(2), 2).putExtra("badgeValue", 3);
        SecondActivity word = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();

        // The carried count shows on the badge, and playback starts without a tap.
        assertEquals(3, word.badgeCount.get());
        assertTrue(word.isPlaying().get());
        assertTrue(played("a/aus/3.mp3"));
    }

    /** An empty description still shows one period. */
    @Test
    public void emptyDescriptionShowsAPeriod() {
        Activity app = startMain();
        Contacts labas = new LithuanianRepository(app).loadContacts().get(0);
        // The description is blanked on the loaded object before the intent is built from it, so
        // the screen receives an empty description.
        labas.setDecen("");
        Intent intent = WordAdapterKt.wordIntent(app, labas, 0);
        SecondActivity word = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        assertEquals(".", text(word, R.id.decii));
    }

    /** W2: play toggles playback; leaving the screen releases the player; the theme colour is read again on return. */
    @Test
    public void playTogglesAndPauseReleases() {
        Activity app = startMain();
        ActivityController<SecondActivity> screen = Robolectric.buildActivity(SecondActivity.class,
                WordAdapterKt.wordIntent(app, new LithuanianRepository(app).loadContacts().get(0), 0)).setup();
        SecondActivity word = screen.get();
        View play = word.findViewById(R.id.playMainSecond);
        // Each click flips playback: on, off, then on again, so that the pause below has a playing
        // player to release.
        play.performClick();
        assertTrue(word.isPlaying().get());
        play.performClick();
        assertFalse(word.isPlaying().get());
        play.performClick();

        // The colour is changed while the screen is up, so the background only shows it if resume
        // reads the preference again.
        PreferencesHelper.setThemeColor(word, 0xFFBBDEFB);
        // Pausing must stop the playback that the third click started.
        screen.pause();
        assertFalse(word.isPlaying().get());
        screen.resume();
        assertEquals(0xFFBBDEFB, ((android.graphics.drawable.ColorDrawable) word.findViewById(R.id.constraintLayout).getBackground()).getColor());
    }

    /** W3: the favourite button sets and clears the flag and reports the word to the server. */
    @Test
    public void favouriteButtonSetsAndClearsTheFlag() throws Exception {
        SecondActivity labas = open(0);
        String token = logIn(labas, "ona@example.com");
        labas.findViewById(R.id.favoriteMainSecond).performClick();
        // The app reports the word's translation, "hello", to the server in the background, so
        // waitFor polls the history.
        waitFor(() -> history(token).contains("hello"));
        // like reloads from the repository, so this checks the stored flag rather than the button.
        assertEquals("1", like(labas, 1));

        // open starts a new word list and a new word screen, and the login made above still holds
        // for the server check.
        SecondActivity aciu = open(1);
        aciu.findViewById(R.id.favoriteMainSecond).performClick();
        waitFor(() -> history(token).contains("thank you"));
        // For ačiū the same tap leaves "0", which is the clearing half of the toggle.
        assertEquals("0", like(aciu, 2));
    }

    /** W3 with no server: the flag set by the tap stays. */
    @Test
    public void favouriteWithoutServerKeepsTheTappedFlag() throws Exception {
        // stop(0) shuts the server down without delay, so the favourite request cannot succeed.
        server.stop(0);
        SecondActivity labas = open(0);
        labas.findViewById(R.id.favoriteMainSecond).performClick();
        // The sleep gives the failing request time to end, and the idle runs its main-thread
        // callback, so a failure that undid the flag would show in the assert.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("1", like(labas, 1));
    }

    /** Selects text in the description and picks "Translate". */
    private static void translate(SecondActivity word, String selection) {
        TextView description = word.findViewById(R.id.decii);
        // Callers pass text that occurs in the description; indexOf gives the start of the first
        // occurrence.
        int start = description.getText().toString().indexOf(selection);
        description.requestFocus();
        Selection.setSelection((Spannable) description.getText(), start, start + selection.length());
        // The selection callback that the screen installed is driven by hand, with a RoboMenu and
        // an ActionMode whose methods do nothing.
        ActionMode.Callback callback = description.getCustomSelectionActionModeCallback();
        RoboMenu menu = new RoboMenu(word);
        ActionMode mode = new NoActionMode();
        callback.onCreateActionMode(mode, menu);
        // Item id 1 is the Translate entry that the callback adds in onCreateActionMode, and
        // clicking it runs the lookup.
        assertNotNull(menu.findItem(1));
        callback.onActionItemClicked(mode, new RoboMenuItem(1));
    }

    /** W4: a selected word toasts its translation, a selected translation its word; both are copied and sent. */
    @Test
    public void translateLooksUpWordThenTranslation() throws Exception {
        SecondActivity aciu = open(1);
        String token = logIn(aciu, "ona@example.com");
        // Selecting the word itself toasts its translation, copies the selection and plays the
        // word's audio, 2.mp3 for ačiū.
        translate(aciu, "ačiū");
        assertEquals("thank you", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) aciu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ačiū", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(played("a/us/2.mp3"));

        // Position 6 opens pienas; "bread" is selected from its description, so the lookup runs
        // from translation to word and toasts duona.
        SecondActivity pienas = open(6);
        translate(pienas, "bread");
        assertEquals("duona", ShadowToast.getTextOfLatestToast());
        // The selected strings themselves, not the looked-up results, end up in the server's
        // history.
        waitFor(() -> history(token).containsAll(List.of("ačiū", "bread")));
    }

    /** W4: a selection that is neither a word nor a translation is copied but toasts nothing. */
    @Test
    public void translateOfUnknownTextOnlyCopies() {
        SecondActivity labas = open(0);
        translate(labas, "Friends");
        // Robolectric resets toasts between tests, so null means this lookup showed no toast at
        // all.
        assertNull(ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) labas.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Friends", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** W5 and W6: repeat raises the badge; next opens the following word with it, back the one before. */
    @Test
    public void nextAndBackOpenTheWordBesideWithTheBadge() {
        SecondActivity aciu = open(1);
        // Each repeat tap raises the badge; after two taps it reads 3.
        aciu.findViewById(R.id.repeatMainSecond).performClick();
        aciu.findViewById(R.id.repeatMainSecond).performClick();
        assertEquals(3, aciu.badgeCount.get());
        aciu.findViewById(R.id.nextSecond).performClick();
        // Next finishes the screen with a result instead of starting the following word itself.
        assertTrue(aciu.isFinishing());
        // Returning the result to main against the intent that started ačiū makes main start the
        // following word, taip, which carries the badge count.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(aciu).getResultIntent());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("taip", next.getStringExtra("fa"));
        assertEquals(3, next.getIntExtra("badgeValue", 0));

        // taip is started directly from the intent main produced; its back result, returned
        // against that intent, makes main open the word before it, ačiū.
        SecondActivity taip = Robolectric.buildActivity(SecondActivity.class, next).setup().get();
        taip.findViewById(R.id.backSecond).performClick();
        shadowOf(main).receiveResult(next, Activity.RESULT_OK, shadowOf(taip).getResultIntent());
        assertEquals("ačiū", shadowOf(main).getNextStartedActivity().getStringExtra("fa"));
    }

    /** W5: back on the first word opens nothing. */
    @Test
    public void backOnTheFirstWordOpensNothing() {
        SecondActivity labas = open(0);
        labas.findViewById(R.id.backSecond).performClick();
        // The first word has no word before it, so main starts nothing from back's result.
        shadowOf(main).receiveResult(new Intent(main, SecondActivity.class), Activity.RESULT_OK, shadowOf(labas).getResultIntent());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** W6: the speaker plays the word with its animation, the book shows its own; both are reset after 3 s. */
    @Test
    public void speakerAndBookAnimateAndReset() {
        SecondActivity labas = open(0);
        // Clearing players drops the playback recorded when the word opened, so played below sees
        // only the speaker tap.
        players.clear();
        labas.findViewById(R.id.speakerMainSecond).performClick();
        labas.findViewById(R.id.bookMainSecond).performClick();
        assertTrue(played("a/us/1.mp3"));
        // The speaker shows its animation view; the book hides its own button while its animation
        // runs.
        assertEquals(View.VISIBLE, labas.findViewById(R.id.speakerAnim).getVisibility());
        assertEquals(View.INVISIBLE, labas.findViewById(R.id.bookMainSecond).getVisibility());
        // After 3000 ms the posted resets have run: the speaker button is visible again and the
        // book animation is hidden.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, labas.findViewById(R.id.speakerMainSecond).getVisibility());
        assertEquals(View.INVISIBLE, labas.findViewById(R.id.bookAnim).getVisibility());
    }

    /** W7: the search field's action and the search icon open the search screen with the text. */
    @Test
    public void searchFieldAndIconOpenSearch() {
        SecondActivity labas = open(0);
        EditText field = labas.findViewById(R.id.editTextSearch);
        field.setText("ka");
        // The keyboard's search action and the search icon both pass the field's text in the
        // "search" extra.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("ka", follow(labas, SearchActivity.class).getIntent().getStringExtra("search"));
        labas.findViewById(R.id.searchIcon).performClick();
        assertEquals("ka", follow(labas, SearchActivity.class).getIntent().getStringExtra("search"));
    }

    /** W8: the settings icon, the rate icon and the audio dialog. */
    @Test
    public void settingsRateAndAudioDialog() {
        SecondActivity labas = open(0);
        labas.findViewById(R.id.settingsIcon).performClick();
        follow(labas, SettingsActivity.class);
        labas.findViewById(R.id.rateIcon).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(labas.getSupportFragmentManager().findFragmentByTag("rate"));

        // The floating button opens the audio dialog; choosing audioBr stores audio source 3 at
        // once, without closing the dialog.
        labas.findViewById(R.id.floatingActionButton).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.audioBr)).performClick();
        assertEquals(3, PreferencesHelper.getAudioSource(labas));
        dialog.findViewById(R.id.closeDialog).performClick();
        assertFalse(dialog.isShowing());
    }

    /** L1: a row's speaker plays the word and animates until AudioPlaybackTask resets it. */
    @Test
    public void rowSpeakerPlaysAndResets() {
        main = startMain();
        // Row 3 is the fourth word, so its file is 4.mp3.
        View row = ((RecyclerView) main.findViewById(R.id.wordList)).getChildAt(3);
        assertRowSpeakerPlaysAndResets(row, "a/us/4.mp3");
    }

    /** An ActionMode with nothing behind it, for the selection menu's callback. */
    private static final class NoActionMode extends ActionMode {
        /**
         * Every method is empty or returns null; the selection callback only needs an ActionMode
         * object to be passed to it.
         */
        @Override public void setTitle(CharSequence title) { }
        @Override public void setTitle(int resId) { }
        @Override public void setSubtitle(CharSequence subtitle) { }
        @Override public void setSubtitle(int resId) { }
        @Override public void setCustomView(View view) { }
        @Override public void invalidate() { }
        @Override public void finish() { }
        @Override public Menu getMenu() { return null; }
        @Override public CharSequence getTitle() { return null; }
        @Override public CharSequence getSubtitle() { return null; }
        @Override public View getCustomView() { return null; }
        @Override public MenuInflater getMenuInflater() { return null; }
    }
}
