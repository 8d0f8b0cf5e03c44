/*
 * Declares the two QR-code sign-in calls as Retrofit suspend functions seen from Java. A POST
 * generates the access-code link, and a GET reports whether the subscriber has signed in.
 */
package com.brimetec.domain.network.api;

import com.brimetec.domain.network.model.login.QrCodeJson;

import okhttp3.ResponseBody;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.POST;

public interface KyivstarAuthApi {

    @POST("kyivstar-auth/access-code/generate/link")
    Object generateQrCode(Continuation<? super Response<QrCodeJson>> continuation);

    @GET("kyivstar-auth/subscriber/signed-in")
    Object confirmLoginByQr(Continuation<? super Response<ResponseBody>> continuation);
}
