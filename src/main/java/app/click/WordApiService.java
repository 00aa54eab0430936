/*
 * Declares the server endpoints as Retrofit calls. Each method returns an unsent Call whose path
 * is made by filling the braced placeholders from its @Path arguments, relative to the Retrofit
 * base URL. Every method except login and verifyOtp sends its token as the Authorization header.
 * All values, counts included, travel as strings in the path, which Retrofit URL-encodes.
 */
package app.click;

import com.velraRel.lithuanian.AvatarUploadResponseModel;
import com.velraRel.lithuanian.GameRequestModel;
import com.velraRel.lithuanian.HistoryModelApi;
import com.velraRel.lithuanian.LoginResponse;
import com.velraRel.lithuanian.OTPResponse;
import com.velraRel.lithuanian.SaveHistoryModel;
import com.velraRel.lithuanian.UserProfileResponseModel;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface WordApiService {
    @GET("w_api/v2/get_favorite_list/{packageName}/")
    Call<HistoryModelApi> getFavoriteList(@Header("Authorization") String token, @Path("packageName") String pkg);

    @GET("w_api/v2/get_history_list/{packageName}/")
    Call<HistoryModelApi> getHistoryList(@Header("Authorization") String token, @Path("packageName") String pkg);

    @GET("w_api/v2/user-profile/")
    Call<UserProfileResponseModel> getUserProfile(@Header("Authorization") String token);

    @POST("w_api/v2/save_favorite/{word}/{wordId}/{packageName}/")
    Call<SaveHistoryModel> saveFavorite(@Header("Authorization") String token, @Path("word") String word, @Path("wordId") String wordId, @Path("packageName") String pkg);

    @POST("w_api/v2/save_history/{word}/{packageName}/")
    Call<SaveHistoryModel> saveHistory(@Header("Authorization") String token, @Path("word") String word, @Path("packageName") String pkg);

    /**
     * Unlike the list and save routes, both delete routes have no v2 segment.
     */
    @POST("w_api/delete_history/{id}/{packageName}/")
    Call<SaveHistoryModel> deleteHistory(@Header("Authorization") String token, @Path("id") String id, @Path("packageName") String pkg);

    @POST("w_api/delete_favorite/{id}/{packageName}/")
    Call<SaveHistoryModel> deleteFavorite(@Header("Authorization") String token, @Path("id") String id, @Path("packageName") String pkg);

    @POST("w_api/login/{email}/")
    Call<LoginResponse> login(@Path("email") String email);

    @POST("w_api/otp/{email}/{otp}/")
    Call<OTPResponse> verifyOtp(@Path("email") String email, @Path("otp") String otp);

    /**
     * The request body is multipart form data carrying the single file part.
     */
    @Multipart
    @POST("w_api/v2/avatar-upload/")
    Call<AvatarUploadResponseModel> uploadAvatar(@Header("Authorization") String token, @Part MultipartBody.Part file);

    /**
     * Counts go as text, so 10, 7 and 3 produce game_request/10/7/3/.
     */
    @POST("w_api/game_request/{total}/{correct}/{inCorrect}/")
    Call<GameRequestModel> submitGameRequest(@Header("Authorization") String token, @Path("total") String total, @Path("correct") String correct, @Path("inCorrect") String inCorrect);
}
