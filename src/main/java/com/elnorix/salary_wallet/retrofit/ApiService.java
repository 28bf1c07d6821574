/*
 * Declares the Retrofit endpoints: each method builds a POST to a relative path under the
 * configured base URL and returns a Call whose response body is a raw String, which the caller
 * must parse. Each Call runs once, through execute or enqueue.
 */
package com.elnorix.salary_wallet.retrofit;

import android.util.Base64;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Interface fields are implicitly public static final, so this header value is computed once:
     * the username and secret are joined with a colon, Base64-encoded with NO_WRAP so no line
     * break enters the header, and prefixed with Basic.
     */
    String basicAuth ="Basic "
            +Base64.encodeToString(String.format("%s:%s", "API_USERNAME_PLACEHOLDER", "API_SECRET_PLACEHOLDER").getBytes(),Base64.NO_WRAP);

    @POST("userauthentication/users/users_post/")
    Call<String> registration(@Body RequestBody body);

    @POST("notification/users/users_post/")
    Call<String> getNoticationList(@Body RequestBody body);

    @POST("spinwin/users/users_post/")
    Call<String> getSpin(@Body RequestBody body);

    @POST("tagpoint/users/users_post/")
    Call<String> doAddPoint(@Body RequestBody body);

    @POST("tagpoint_history/users/users_post/")
    Call<String> getCreaditeHistory(@Body RequestBody body);

    @POST("moreapp/users/users_post/")
    Call<String> getMoreApp();

    @POST("support/users/users_post/")
    Call<String> getSupport(@Body RequestBody body);

    @POST("parentpoint/users/users_post/")
    Call<String> getParentCodeVeryFy(@Body RequestBody body);

    @POST("myfriend/users/users_post/")
    Call<String> getFriendList(@Body RequestBody body);

    @POST("giftcard/users/users_post/")
    Call<String> getGiftCardList(@Body RequestBody body);

    @POST("redeem/users/users_post/")
    Call<String> doReddeemVoucher(@Body RequestBody body);

    @POST("offer/users/users_post/")
    Call<String> getOfferList(@Body RequestBody body);

    @POST("support_history/users/users_post/")
    Call<String> getSupportHistory(@Body RequestBody body);

    @POST("redeemhistory/users/users_post/")
    Call<String> getgiftCardHistory(@Body RequestBody body);
}
