/*
 * Makes WordApiService instances: getClient builds a Retrofit instance and getService creates the
 * service from it, so getClient must run first.
 */
package helpers;

import android.os.Handler;
import android.os.Looper;

import app.click.WordApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit client (Gson). The server's address is the system property
 * uword.base_url, by default http://localhost:8080/, where the stub server of stubs/ listens.
 * Replies are handed to the main thread, as Retrofit does on a device (it does not see Robolectric
 * as Android).
 */
public final class UWordClient {
    private Retrofit retrofit;

    public UWordClient getClient() {
        // The property is read on each build, so a client made after a test sets the port reaches
        // that test's server.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("uword.base_url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return this;
    }

    public WordApiService getService() {
        return retrofit.create(WordApiService.class);
    }
}
