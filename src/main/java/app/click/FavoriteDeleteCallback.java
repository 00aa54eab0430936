/*
 * Retrofit callback for a delete request that the screen does not wait on. A success is ignored,
 * and a network or conversion failure is only printed, so nothing on screen reacts to either
 * outcome.
 */
package app.click;

import com.velraRel.lithuanian.SaveHistoryModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to the favourites screen's delete call. The row is already gone locally, so the reply
 * changes nothing; a failure is printed.
 */
public final class FavoriteDeleteCallback implements Callback<SaveHistoryModel> {
    @Override
    public final void onResponse(Call<SaveHistoryModel> call, Response<SaveHistoryModel> response) {
    }

    @Override
    public final void onFailure(Call<SaveHistoryModel> call, Throwable t) {
        t.printStackTrace();
    }
}
