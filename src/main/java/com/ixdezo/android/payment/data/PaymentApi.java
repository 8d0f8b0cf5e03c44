package com.ixdezo.android.payment.data;

import com.google.gson.JsonObject;
import com.ixdezo.android.payment.data.network.ApiResponse;
import com.ixdezo.android.payment.data.network.response.PaymentAccountResponse;
import com.ixdezo.android.payment.data.network.response.PaymentSystemResponse;
import com.ixdezo.android.payment.data.network.response.QrCodeResponse;

import java.util.List;

import okhttp3.RequestBody;

import pi.a_2;
import pi.f_2;
import pi.k_2;
import pi.o_2;
import pi.t_2;

import io.reactivex.Single;

/**
 * Every body-carrying call here fixes Content-Type to application/json, so each RequestBody passed
 * in must hold JSON text.
 */
public interface PaymentApi {

    /**
     * The value is bound under the name "assetType" in the annotation, so renaming the Java
     * parameter does not change what is sent.
     */
    @f_2("systems/available")
    Single<ApiResponse<List<PaymentSystemResponse>>> getAvailablePaymentSystem(@t_2("assetType") String assetType);

    @f_2("payments/accounts")
    Single<ApiResponse<List<PaymentAccountResponse>>> getPaymentAccounts();

    @k_2("Content-Type: application/json")
    @o_2("payments")
    Single<ApiResponse<JsonObject>> pay(@a_2 RequestBody requestBody);

    /**
     * payZero shares pay's body and header shape; only the path differs.
     */
    @k_2("Content-Type: application/json")
    @o_2("payments/zero")
    Single<ApiResponse<JsonObject>> payZero(@a_2 RequestBody requestBody);

    @k_2("Content-Type: application/json")
    @o_2("payments/recurring")
    Single<ApiResponse<JsonObject>> payRecurring(@a_2 RequestBody requestBody);

    @k_2("Content-Type: application/json")
    @o_2("redirect/qrCode")
    Single<ApiResponse<QrCodeResponse>> getQrCodeRedirect(@a_2 RequestBody requestBody);
}
