package helpers;

import app.click.WordApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit client (Gson). The server's address is the system property
 * uword.base_url, by default http://localhost:8080/, where the stub server of stubs/ listens.
 */
public final class UWordClient {
    private Retrofit retrofit;

    public UWordClient getClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("uword.base_url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return this;
    }

    public WordApiService getService() {
        return retrofit.create(WordApiService.class);
    }
}
