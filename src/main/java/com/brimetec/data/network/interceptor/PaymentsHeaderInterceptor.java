/*
 * Adds the active profile's session id to every outgoing request as an authorization header.
 */
package com.brimetec.data.network.interceptor;

import com.brimetec.data.local.ProfileManager;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class PaymentsHeaderInterceptor implements Interceptor {
    private final ProfileManager profileManager;

    public PaymentsHeaderInterceptor(ProfileManager profileManager) {
        this.profileManager = profileManager;
    }

    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        // getActive() is read on each request, so a profile switch applies from the next call on.
        // addHeader appends rather than replaces, so an existing header of that name would gain a
        // second value.
        return chain.proceed(chain.request().newBuilder()
                .addHeader("x-ixdezo-authorization", this.profileManager.getActive().getSessionId())
                .build());
    }
}
