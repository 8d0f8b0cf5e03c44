package com.ixdezo.android.payment.data;

import com.google.gson.i_2;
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

import qg.v_2;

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
    v_2<ApiResponse<List<PaymentSystemResponse>>> getAvailablePaymentSystem(@t_2("assetType") String assetType);

    @f_2("payments/accounts")
    v_2<ApiResponse<List<PaymentAccountResponse>>> getPaymentAccounts();

    @k_2("Content-Type: application/json")
    @o_2("payments")
    v_2<ApiResponse<i_2>> pay(@a_2 RequestBody requestBody);

    /**
     * payZero shares pay's body and header shape; only the path differs.
     */
    @k_2("Content-Type: application/json")
    @o_2("payments/zero")
    v_2<ApiResponse<i_2>> payZero(@a_2 RequestBody requestBody);

    @k_2("Content-Type: application/json")
    @o_2("payments/recurring")
    v_2<ApiResponse<i_2>> payRecurring(@a_2 RequestBody requestBody);

    @k_2("Content-Type: application/json")
    @o_2("redirect/qrCode")
    v_2<ApiResponse<QrCodeResponse>> getQrCodeRedirect(@a_2 RequestBody requestBody);
}
