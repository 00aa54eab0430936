/*
 * Drives the game screens as a user would, under Robolectric with the stub server. Screens are
 * built with setup and buttons are clicked with performClick. Counts are read back through
 * PreferencesHelper, started screens are checked with follow, and delayed work runs by advancing
 * the main looper. Each test gets a fresh server and fresh preferences, so all counts start at
 * zero.
 */
package com.velraRel.lithuanian;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.click.LithuanianRepository;
import app.click.PreferencesHelper;
import helpers.UWordClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs G1-G6: the game screen and the three games. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest extends AppTestBase {
    /**
     * The four answer buttons of the guessing games.
     */
    private static final int[] ANSWERS = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};

    private <T extends Activity> T game(Class<T> type, Intent extras) {
        // Starting the main screen first puts the sample database in place before the game reads
        // its words.
        startMain();
        return Robolectric.buildActivity(type, extras.setClass(startMain(), type)).setup().get();
    }

    /** The answer button showing text, or one that does not when right is false. */
    private static Button answer(Activity game, String text, boolean right) {
        for (int id : ANSWERS) {
            Button button = game.findViewById(id);
            // Returns the first button whose text matches when right is true, or the first whose
            // text differs when it is false; throws when none fits.
            if (text.equals(button.getText().toString()) == right) return button;
        }
        throw new AssertionError("no such answer: " + text);
    }

    private static int background(Button button) {
        // Throws ClassCastException unless the game set a plain colour background.
        return ((ColorDrawable) button.getBackground()).getColor();
    }

    private static Contacts byName(Activity activity, String name) {
        // get() throws when no word has that name, which fails the test.
        return new LithuanianRepository(activity).loadContacts().stream().filter(c -> c.getName().equals(name)).findFirst().get();
    }

    /** G1: each game starts for result 200 until a user who is not logged in has played more than 3 games. */
    @Test
    public void gamesStartUntilTheUsageGate() throws Exception {
        SelectGameActivity select = game(SelectGameActivity.class, new Intent());
        for (int game : new int[] {R.id.wordGame, R.id.voiceGame, R.id.writeGame}) {
            // Usage 3 still starts the game with request code 200, while usage 4 starts nothing,
            // for each of the three games.
            for (int usage : new int[] {3, 4}) {
                PreferencesHelper.setUsageCount(select, usage);
                select.findViewById(game).performClick();
                ShadowActivity.IntentForResult started = shadowOf(select).getNextStartedActivityForResult();
                assertEquals(usage == 3, started != null);
                if (started != null) assertEquals(200, started.requestCode);
            }
        }
        // The blocked starts show this toast.
        assertEquals("Login\nPlease First Submit Your Email", ShadowToast.getTextOfLatestToast());
        // Logging in lifts the gate even though the usage count is still 4.
        logIn(select, "ona@example.com");
        select.findViewById(R.id.wordGame).performClick();
        assertEquals(GuessTheWordActivity.class.getName(), shadowOf(select).getNextStartedActivityForResult().intent.getComponent().getClassName());
        select.findViewById(R.id.voiceGame).performClick();
        assertEquals(200, shadowOf(select).getNextStartedActivityForResult().requestCode);
    }

    /** G2: a right answer turns green, counts, plays the word and starts the next round; a wrong one shakes red. */
    @Test
    public void wordGameRightAndWrongAnswers() {
        GuessTheWordActivity round = game(GuessTheWordActivity.class, new Intent());
        // The question is the word's name, and its translation is the right answer.
        Contacts word = byName(round, text(round, R.id.question));
        Button wrong = answer(round, word.getEmail(), false);
        wrong.performClick();
        // A wrong answer turns red, gets an animation and keeps the round open.
        assertEquals(0xFFC62828, background(wrong));
        assertNotNull(wrong.getAnimation());
        assertFalse(round.isFinishing());
        Button right = answer(round, word.getEmail(), true);
        right.performClick();
        assertEquals(0xFF2E7D32, background(right));
        // Both answers are counted, one right and one wrong, in both the per-game and the total
        // counts.
        assertEquals(1, PreferencesHelper.getCorrectCount(round));
        assertEquals(1, PreferencesHelper.getTotalCorrectCount(round));
        assertEquals(1, PreferencesHelper.getWrongCount(round));
        assertEquals(1, PreferencesHelper.getTotalWrongCount(round));
        // played checks the recording path built from the word's id.
        assertTrue(played("a/us/" + word.getId() + ".mp3"));
        // The round finishes and starts a new round of the same game.
        assertTrue(round.isFinishing());
        follow(round, GuessTheWordActivity.class);
    }

    /** G2: reverse asks the translation and checks the word; close returns RESULT_OK. */
    @Test
    public void reversedWordGameAndClose() {
        GuessTheWordActivity round = game(GuessTheWordActivity.class, new Intent());
        round.findViewById(R.id.reverseButton).performClick();
        GuessTheWordActivity reversed = follow(round, GuessTheWordActivity.class);
        // Reverse starts a new round with the isReverse extra set.
        assertTrue(reversed.getIntent().getBooleanExtra("isReverse", false));
        String translation = text(reversed, R.id.question);
        // The question now shows a translation, so the word is found by its exact translation.
        Contacts word = new LithuanianRepository(reversed).findByEmailExact(translation).get(0);
        answer(reversed, word.getName(), true).performClick();
        assertEquals(1, PreferencesHelper.getTotalCorrectCount(reversed));
        // The next round stays reversed.
        assertTrue(follow(reversed, GuessTheWordActivity.class).getIntent().getBooleanExtra("isReverse", false));

        reversed.findViewById(R.id.closeButton).performClick();
        // Closing sets RESULT_OK for the screen that started the game.
        assertEquals(Activity.RESULT_OK, shadowOf(reversed).getResultCode());
    }

    /** G2: a game from favourites asks only the favourites it was handed. */
    @Test
    public void favouritesGameAsksFavourites() {
        startMain();
        ArrayList<Contacts> favourites = new ArrayList<>(new LithuanianRepository(startMain()).findByNameExact("taip"));
        favourites.get(0).setName("taip");
        // fromFavorite with a one-word favList leaves that word as the only possible question.
        GuessTheWordActivity round = game(GuessTheWordActivity.class, new Intent().putExtra("fromFavorite", true).putExtra("favList", favourites));
        assertEquals("taip", text(round, R.id.question));
    }

    /** G3: the voice game plays a word and takes its translation. */
    @Test
    public void voiceGameTakesTheHeardWordsTranslation() {
        GuessTheVoiceActivity round = game(GuessTheVoiceActivity.class, new Intent());
        // The word heard is the one whose recording some player started when the round opened.
        Contacts heard = new LithuanianRepository(round).loadContacts().stream().filter(c -> played(c.getAuto())).findFirst().get();
        // A wrong answer and then a right one count one of each.
        answer(round, heard.getEmail(), false).performClick();
        assertEquals(1, PreferencesHelper.getWrongCount(round));
        answer(round, heard.getEmail(), true).performClick();
        assertEquals(1, PreferencesHelper.getCorrectCount(round));
        follow(round, GuessTheVoiceActivity.class);
    }

    /** G4: the writing game: a right word restarts after 2.2 s, a wrong one shows the word in red and the next tap restarts without counting it, an empty one does nothing. */
    @Test
    public void writingGameChecksTheTypedWord() {
        WriteWordActivity round = game(WriteWordActivity.class, new Intent());
        Contacts word = new LithuanianRepository(round).findByEmailExact(text(round, R.id.translation)).get(0);
        EditText input = round.findViewById(R.id.wordInput);
        // An empty field counts nothing.
        round.findViewById(R.id.checkButton).performClick();
        assertEquals(0, PreferencesHelper.getWrongCount(round) + PreferencesHelper.getCorrectCount(round));
        input.setText("x");
        round.findViewById(R.id.checkButton).performClick();
        // A wrong word is replaced in the field by the right one in red and counted once as wrong.
        assertEquals(word.getName(), input.getText().toString());
        assertEquals(0xFFC62828, input.getCurrentTextColor());
        assertEquals(1, PreferencesHelper.getTotalWrongCount(round));
        round.findViewById(R.id.checkButton).performClick();
        // The tap after a wrong answer counts nothing and starts no round at once.
        assertEquals(0, PreferencesHelper.getCorrectCount(round));
        assertNull(shadowOf(round).getNextStartedActivity());
        // The next round starts only after 2200 ms of main-looper time.
        ShadowLooper.idleMainLooper(2200, TimeUnit.MILLISECONDS);
        round = follow(round, WriteWordActivity.class);

        // A right word tapped twice before the restart counts once and restarts once.
        input = round.findViewById(R.id.wordInput);
        input.setText(new LithuanianRepository(round).findByEmailExact(text(round, R.id.translation)).get(0).getName());
        round.findViewById(R.id.checkButton).performClick();
        round.findViewById(R.id.checkButton).performClick();
        assertEquals(1, PreferencesHelper.getTotalCorrectCount(round));
        ShadowLooper.idleMainLooper(2200, TimeUnit.MILLISECONDS);
        follow(round, WriteWordActivity.class);
        assertNull(shadowOf(round).getNextStartedActivity());

        round.findViewById(R.id.closeButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(round).getResultCode());
    }

    /** G5: a finished game's counts go to the server, are cleared, and the usage count rises. */
    @Test
    public void gameResultIsSentAndCounted() throws Exception {
        SelectGameActivity select = game(SelectGameActivity.class, new Intent());
        String token = logIn(select, "ona@example.com");
        // 3 right and 1 wrong, so the server gets a total of 4.
        PreferencesHelper.setCorrectCount(select, 3);
        PreferencesHelper.setWrongCount(select, 1);
        select.findViewById(R.id.writeGame).performClick();
        // receiveResult answers with the started game's request code, so onActivityResult runs.
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // The usage count rises from 0 to 1 and the per-game counts are cleared at once, before
        // the reply comes.
        assertEquals(1, PreferencesHelper.getUsageCount(select));
        assertEquals(0, PreferencesHelper.getCorrectCount(select));
        // The toast comes from the server's reply, delivered on the main looper that waitFor runs.
        waitFor(() -> ShadowToast.showedToast("Right 3 of 4 in all"));
        UserProfileResponseModel profile = new UWordClient().getClient().getService().getUserProfile(token).execute().body();
        // The profile holds the 1 wrong answer sent.
        assertEquals(1, profile.getIncorrect());
    }

    /** G6: with the image permission the picker opens; the picked image shows and is uploaded. */
    @Test
    public void profileImageIsPickedShownAndUploaded() throws Exception {
        SelectGameActivity select = game(SelectGameActivity.class, new Intent());
        String token = logIn(select, "ona@example.com");
        // Both permissions are granted, so the request succeeds whichever of the two is asked.
        shadowOf(select.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        select.findViewById(R.id.profileButton).performClick();
        // Runs the permission result, which opens the picker.
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri image = Uri.parse("content://pictures/1");
        byte[] png = select.getAssets().open("word.png").readAllBytes();
        // The resolver returns the asset's bytes for this uri, as content from a real picker would
        // be.
        shadowOf(select.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png));
        // Delivering the uri runs showAndUpload.
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        assertNotNull(((android.widget.ImageView) select.findViewById(R.id.profileImage)).getDrawable());
        // The toast is the server's message from the upload reply.
        waitFor(() -> ShadowToast.showedToast("Uploaded"));
        // The server kept exactly the picked image's byte count.
        assertEquals(png.length, new UWordClient().getClient().getService().getUserProfile(token).execute().body().getAvatarSize());
    }
}
