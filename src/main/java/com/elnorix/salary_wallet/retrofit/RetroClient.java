/*
 * Makes Retrofit services that send and receive raw strings through the scalars converter, plus a
 * helper that builds JSON request bodies carrying the stored session. One shared OkHttpClient
 * stamps the header on every call. getApiService builds a fresh Retrofit each time it is called,
 * so it uses baseUrl as it stands at that moment.
 */
package com.elnorix.salary_wallet.retrofit;

import com.elnorix.salary_wallet.Application;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the ApiService; every request carries ApiService.basicAuth as its Authorization header.
 */
public class RetroClient {

    /**
     * The backend's address: the system property salary_wallet.api, else the server on this
     * machine. A run or a test may set another.
     */
    public static String baseUrl = System.getProperty("salary_wallet.api", "http://localhost:8080/api/");

    /**
     * Built once, when the class loads. The interceptor reads ApiService.basicAuth on every
     * request, and header() replaces any Authorization header the call already set.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request().newBuilder().header("Authorization", ApiService.basicAuth).build());
        }
    }).build();

    public static ApiService getApiService() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * A JSON body with the stored token and uniqueId, then each given key and value in turn.
     */
    public static RequestBody userBody(String... keysAndValues) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Application.preferences.getToken());
            jsonObject.put("uniqueId", Application.preferences.getUniqueId());
            // The test i + 1 < length drops a trailing key that has no value: for ("a","1","b")
            // only a=1 is added. A repeated key keeps its last value, and a pair named token or
            // uniqueId overwrites the stored session values.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                jsonObject.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    }
}
