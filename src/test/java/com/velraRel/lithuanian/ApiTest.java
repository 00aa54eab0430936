/*
 * Calls every WordApiService endpoint through the same client the app uses, against a stub server
 * started for each test by AppTestBase. Each test starts the main screen and logs in, so token
 * belongs to a fresh user. The tests then run calls synchronously with execute and check codes and
 * bodies, and how the server keeps history, favourites, avatars and game sums.
 */
package com.velraRel.lithuanian;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.click.PlaybackTask;
import app.click.WordApiService;
import helpers.UWordClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Jobs R2 and R4: every WordApiService endpoint through the app's client against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest extends AppTestBase {
    private WordApiService api;
    private String token;

    @Before
    public void logIn() throws Exception {
        api = new UWordClient().getClient().getService();
        // startMain also puts the sample database in place, and logIn saves the token in
        // preferences as well.
        token = logIn(startMain(), "ona@example.com");
    }

    /** R2: login and one-time code; a wrong code and an unknown token are refused. */
    @Test
    public void loginRefusesWrongCodeAndUnknownToken() throws Exception {
        assertEquals("Code sent to jonas@example.com", api.login("jonas@example.com").execute().body().getMessage());
        Response<OTPResponse> wrong = api.verifyOtp("jonas@example.com", "1").execute();
        // A refused code is a 400, and Retrofit gives no body for it.
        assertEquals(400, wrong.code());
        assertNull(wrong.body());
        assertEquals(401, api.getHistoryList("nobody", "p").execute().code());
        assertEquals("ona@example.com", api.getUserProfile(token).execute().body().getEmail());
    }

    /** R2: history and favourites are kept per token and deleted by id (favourites by the word's id). */
    @Test
    public void historyAndFavouritesSaveListAndDelete() throws Exception {
        api.saveHistory(token, "labas", "p").execute();
        api.saveHistory(token, "ačiū", "p").execute();
        List<HistoryItem> history = api.getHistoryList(token, "p").execute().body().getData();
        // The list keeps save order: index 1 is the second word saved.
        assertEquals("ačiū", history.get(1).getWord());
        // History rows are deleted by their id, so one of the two remains.
        api.deleteHistory(token, String.valueOf(history.get(0).getId()), "p").execute();
        assertEquals(1, api.getHistoryList(token, "p").execute().body().getData().size());
        // An id with no row is answered with 404.
        assertEquals(404, api.deleteHistory(token, "999", "p").execute().code());

        api.saveFavorite(token, "ačiū", "2", "p").execute();
        // Favourites are listed with the word id they were saved with.
        assertEquals("2", api.getFavoriteList(token, "p").execute().body().getData().get(0).getWordId());
        api.deleteFavorite(token, "2", "p").execute();
        assertEquals(0, api.getFavoriteList(token, "p").execute().body().getData().size());
    }

    /** R2: the avatar upload and the game counts show in the profile. */
    @Test
    public void avatarAndGameCounts() throws Exception {
        // Seven zero bytes; the server reports back the size it received.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[7]));
        assertEquals(7, api.uploadAvatar(token, part).execute().body().getSize());
        api.submitGameRequest(token, "4", "3", "1").execute();
        // Sums add up across calls: 4+2 played, 3+1 right and 1+1 wrong give 6, 4 and 2.
        // Data-class equality compares all three fields.
        GameRequestModel sums = api.submitGameRequest(token, "2", "1", "1").execute().body();
        assertEquals(new GameRequestModel(6, 4, 2), sums);
        // The profile keeps the avatar size from the upload above.
        assertEquals(7, api.getUserProfile(token).execute().body().getAvatarSize());
    }

    /** R4: PlaybackTask hands a response to the callback, or "Canceled" for a cancelled call. */
    @Test
    public void playbackTaskDeliversUnlessCancelled() throws Exception {
        AtomicReference<Object> delivered = new AtomicReference<>();
        Callback<UserProfileResponseModel> callback = new Callback<>() {
            @Override public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                delivered.set(response);
            }
            @Override public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {
                delivered.set(t);
            }
        };
        Call<UserProfileResponseModel> call = api.getUserProfile(token);
        Response<UserProfileResponseModel> response = call.execute();
        // A call that was not cancelled gets the response passed in, unchanged.
        new PlaybackTask(call, callback, response, 9).run();
        assertEquals(response, delivered.get());
        Call<UserProfileResponseModel> cancelled = api.getUserProfile(token);
        cancelled.cancel();
        // The same response is passed, yet a cancelled call gets an IOException instead.
        new PlaybackTask(cancelled, callback, response, 9).run();
        assertEquals("Canceled", ((IOException) delivered.get()).getMessage());
    }
}
