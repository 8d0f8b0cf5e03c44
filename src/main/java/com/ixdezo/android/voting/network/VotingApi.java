/*
 * Declares a Retrofit service for voting polls and their paid orders, returning Call objects that
 * the caller must execute or enqueue itself. The create and verify calls send each entry of their
 * request objects as a separate multipart part, and verify and decline take the order id. The
 * paths start with a slash, so Retrofit resolves them from the host root rather than from the base
 * URL's path.
 */
package com.ixdezo.android.voting.network;

import F8.b_2;

import com.ixdezo.android.voting.network.request.CreateOrderRequest;
import com.ixdezo.android.voting.network.request.VerifyPaymentRequest;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

import retrofit2.Call;

public interface VotingApi {

    @GET("/mobile/{lang}/blocks/poll/{poll_id}?platform=exampletv&token=YOUR_API_TOKEN")
    Call<Object> getPollBlock(
            @Path("lang") String lang,
            @Path("poll_id") String pollId
    );

    @Multipart
    @POST("/payment/v1/{lang}/create_order/mobile")
    Call<b_2> createOrder(
            @Path("lang") String lang,
            @PartMap CreateOrderRequest createOrderRequest
    );

    @Multipart
    @POST("/payment/v1/{lang}/verify/exampletv/{order_id}")
    Call<Object> verifyPayment(
            @Path("lang") String lang,
            @Path("order_id") String orderId,
            @PartMap VerifyPaymentRequest verifyPaymentRequest
    );

    @POST("/payment/v1/{lang}/decline/{order_id}")
    Call<Object> declineOrder(
            @Path("lang") String lang,
            @Path("order_id") String orderId
    );
}
