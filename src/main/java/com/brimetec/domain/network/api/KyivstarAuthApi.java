package com.brimetec.domain.network.api;

import com.brimetec.domain.network.model.login.QrCodeJson;

import ip.k_2;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import uq.f_2;
import uq.o_2;

public interface KyivstarAuthApi {

    /**
     * Both calls suspend through the continuation and return the raw Response, leaving status
     * checks to callers.
     */
    @o_2("kyivstar-auth/access-code/generate/link")
    Object generateQrCode(Continuation<? super Response<QrCodeJson>> continuation);

    @f_2("kyivstar-auth/subscriber/signed-in")
    Object confirmLoginByQr(Continuation<? super Response<k_2>> continuation);
}
