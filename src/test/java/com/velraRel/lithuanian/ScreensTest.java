/*
 * Drives the search, history and settings screens under Robolectric, using the AppTestBase helpers
 * to start the word list, log in and follow started activities. A search screen is built with its
 * text in the "search" extra, then searched again by typing and clicking, and the main looper is
 * idled so results are in place before the asserts. The history test saves two words to the server
 * through the Retrofit service before it opens the screen, then waits for the list to fill. The
 * settings test reads the one-time code from System.out, so standard output goes to a buffer only
 * around the login tap and is always restored.
 */
package com.velraRel.lithuanian;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.click.PreferencesHelper;
import helpers.UWordClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs L4, L5 and L6: search, history and settings. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestBase {

    /**
     * Builds a search screen through its whole lifecycle with the text in the "search" extra; the
     * screen puts that text in its field and searches at once, as the first test checks.
     */
    private SearchActivity search(String text) {
        startMain();
        return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("search", text)).setup().get();
    }

    /**
     * Types into the field of a screen that is already open and clicks search; idling the main
     * looper runs anything the click posted before the caller reads getResults.
     */
    private static void searchAgain(SearchActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.searchField)).setText(text);
        screen.findViewById(R.id.searchButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** L4: the handed-over text finds words by the word, then by the translation; nothing for unknown text. */
    @Test
    public void searchByWordAndByTranslation() {
        // "lab" matches exactly one word, labas.
        SearchActivity screen = search("lab");
        assertEquals("lab", ((EditText) screen.findViewById(R.id.searchField)).getText().toString());
        assertEquals(1, screen.getResults().size());
        assertEquals("labas", screen.getResults().get(0).getName());
        // The test's heading says this match comes through a translation rather than a name; only
        // the first hit is checked.
        searchAgain(screen, "ater");
        assertEquals("vanduo", screen.getResults().get(0).getName());
        // Text that matches nothing empties both getResults and the RecyclerView's adapter, so
        // rows left over from "ater" would fail the last assert.
        searchAgain(screen, "zzz");
        assertTrue(screen.getResults().isEmpty());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.resultList)).getAdapter().getItemCount());
    }

    /** L4: a result's play toggle plays the word and animates until ResetPlayIconTask; a tap opens the word; rate and settings. */
    @Test
    public void searchResultToggleOpenRateAndSettings() {
        SearchActivity screen = search("šuo");
        // Row 0 is the only result for "šuo", and its audio is 10.mp3 in the default "us" folder.
        View row = ((RecyclerView) screen.findViewById(R.id.resultList)).getChildAt(0);
        assertRowSpeakerPlaysAndResets(row, "a/us/10.mp3");

        // A tap on the row opens the word screen with the result's name in the "fa" extra.
        row.performClick();
        assertEquals(screen.getResults().get(0).getName(), follow(screen, SecondActivity.class).getIntent().getStringExtra("fa"));
        screen.findViewById(R.id.settingsButton).performClick();
        follow(screen, SettingsActivity.class);
        // The rate dialog is added through a fragment transaction that has to run on the main
        // looper, so the looper is idled before the fragment is looked up by its "rate" tag.
        screen.findViewById(R.id.rateButton).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("rate"));
    }

    /** L5: the history shows the words the server holds for this user; rate. */
    @Test
    public void historyShowsTheServersWords() throws Exception {
        // logIn returns the token the server issued; both saves use that token and finish
        // synchronously through execute, so the server holds these two entries before the screen
        // is built.
        String token = logIn(startMain(), "ona@example.com");
        new UWordClient().getClient().getService().saveHistory(token, "labas", "p").execute();
        new UWordClient().getClient().getService().saveHistory(token, "ačiū", "p").execute();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.historyList);
        // The list gets its adapter only after the screen's request is answered, so waitFor polls
        // for it; a single idle would not be enough.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The list keeps the order in which the server received the entries, so the later save,
        // ačiū, is at position 1.
        assertEquals("ačiū", list.getAdapter().getItem(1));
        history.findViewById(R.id.rateButton).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(history.getSupportFragmentManager().findFragmentByTag("rate"));
    }

    /**
     * Sets a field's text without clicking anything; callers press the matching button afterwards.
     */
    private static void type(SettingsActivity settings, int field, String text) {
        ((EditText) settings.findViewById(field)).setText(text);
    }

    /** L6: a theme colour; log in by e-mail and the printed one-time code; a wrong code; log out clears everything. */
    @Test
    public void settingsThemeLoginAndLogout() throws Exception {
        startMain();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Choosing green stores its colour in the preferences at once; the logout step at the end
        // checks that it went back to 0xFFFFFFFF.
        settings.findViewById(R.id.themeGreen).performClick();
        assertEquals(0xFFC8E6C9, PreferencesHelper.getThemeColor(settings));

        type(settings, R.id.emailField, "ona@example.com");
        // WordStubServer.login prints "OTP for <email>: <code>" to System.out, so output is sent
        // to a buffer with autoflush on while the login runs.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            settings.findViewById(R.id.loginButton).performClick();
            // The server prints the code before it answers, so once the "Code sent to" toast has
            // shown, the code is already in the buffer; finally restores the console even if
            // waitFor fails.
            waitFor(() -> ShadowToast.showedToast("Code sent to ona@example.com"));
        } finally {
            System.setOut(console);
        }
        // Codes are 100000 plus a random number below 900000, so group 1 is always six digits, for
        // example 100000 to 999999.
        Matcher code = Pattern.compile("OTP for .*: (\\d+)").matcher(printed.toString());
        assertTrue(code.find());

        // "1" can never equal a six-digit code, so the server answers "Wrong code". It removes a
        // stored code only on success, so the real code still works in the next step.
        type(settings, R.id.codeField, "1");
        settings.findViewById(R.id.verifyButton).performClick();
        waitFor(() -> ShadowToast.showedToast("Wrong code"));
        assertFalse(PreferencesHelper.isLoggedIn(settings));

        // The right code logs in. The answer arrives in the background, so waitFor polls
        // isLoggedIn before the token is checked.
        type(settings, R.id.codeField, code.group(1));
        settings.findViewById(R.id.verifyButton).performClick();
        waitFor(() -> PreferencesHelper.isLoggedIn(settings));
        assertNotNull(PreferencesHelper.getToken(settings));

        // Logout clears the login state, the token and the theme colour chosen above; it happens
        // synchronously, because the asserts that follow run without waiting.
        settings.findViewById(R.id.logoutButton).performClick();
        assertFalse(PreferencesHelper.isLoggedIn(settings));
        assertNull(PreferencesHelper.getToken(settings));
        assertEquals(0xFFFFFFFF, PreferencesHelper.getThemeColor(settings));
        assertEquals("Logout was successful", ShadowToast.getTextOfLatestToast());
    }
}
