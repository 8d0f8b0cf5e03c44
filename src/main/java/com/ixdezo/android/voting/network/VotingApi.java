package com.ixdezo.android.voting.network;

import F8.b_2;

import com.ixdezo.android.voting.network.request.CreateOrderRequest;
import com.ixdezo.android.voting.network.request.VerifyPaymentRequest;

import pi.f_2;
import pi.l_2;
import pi.o_2;
import pi.r_2;
import pi.s_2;

import retrofit2.Call;

public interface VotingApi {

    /**
     * The query string is fixed inside the path, so only lang and poll_id vary per call.
     */
    @f_2("/mobile/{lang}/blocks/poll/{poll_id}?platform=exampletv&token=YOUR_API_TOKEN")
    Call<Object> getPollBlock(
            @s_2("lang") String lang,
            @s_2("poll_id") String pollId
    );

    /**
     * Only createOrder returns a typed result; the other calls return Object.
     */
    @l_2
    @o_2("/payment/v1/{lang}/create_order/mobile")
    Call<b_2> createOrder(
            @s_2("lang") String lang,
            @r_2 CreateOrderRequest createOrderRequest
    );

    @l_2
    @o_2("/payment/v1/{lang}/verify/exampletv/{order_id}")
    Call<Object> verifyPayment(
            @s_2("lang") String lang,
            @s_2("order_id") String orderId,
            @r_2 VerifyPaymentRequest verifyPaymentRequest
    );

    /**
     * declineOrder sends no request body, unlike createOrder and verifyPayment.
     */
    @o_2("/payment/v1/{lang}/decline/{order_id}")
    Call<Object> declineOrder(
            @s_2("lang") String lang,
            @s_2("order_id") String orderId
    );
}
