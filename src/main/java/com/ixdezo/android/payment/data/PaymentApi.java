/*
 * Declares a Retrofit service for payments: each method maps to one HTTP call against the base URL
 * of the Retrofit instance that creates it, and returns an RxJava Single that emits the
 * ApiResponse wrapper once or fails. Two GET calls list payment systems and payment accounts. Four
 * POST calls take a RequestBody that Retrofit sends as given, so the caller must serialize the
 * JSON itself.
 */
package com.ixdezo.android.payment.data;

import com.google.gson.JsonObject;
import com.ixdezo.android.payment.data.network.ApiResponse;
import com.ixdezo.android.payment.data.network.response.PaymentAccountResponse;
import com.ixdezo.android.payment.data.network.response.PaymentSystemResponse;
import com.ixdezo.android.payment.data.network.response.QrCodeResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Single;

public interface PaymentApi {

    /**
     * assetType goes into the query string, and Retrofit leaves the parameter out when it is null.
     */
    @GET("systems/available")
    Single<ApiResponse<List<PaymentSystemResponse>>> getAvailablePaymentSystem(@Query("assetType") String assetType);

    @GET("payments/accounts")
    Single<ApiResponse<List<PaymentAccountResponse>>> getPaymentAccounts();

    @Headers("Content-Type: application/json")
    @POST("payments")
    Single<ApiResponse<JsonObject>> pay(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json")
    @POST("payments/zero")
    Single<ApiResponse<JsonObject>> payZero(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json")
    @POST("payments/recurring")
    Single<ApiResponse<JsonObject>> payRecurring(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json")
    @POST("redirect/qrCode")
    Single<ApiResponse<QrCodeResponse>> getQrCodeRedirect(@Body RequestBody requestBody);
}
