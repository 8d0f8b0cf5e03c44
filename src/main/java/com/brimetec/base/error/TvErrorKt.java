/*
 * Static checks that sort a Throwable into two cases: a connection failure (refused connection or
 * unresolved host) or an expired session (an HTTP 403 from Retrofit, or TvError.SessionExpired). A
 * null argument makes both checks return false.
 */
package com.brimetec.base.error;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public final class TvErrorKt {
    public static final boolean isConnectionError(Throwable throwable) {
        return (throwable instanceof ConnectException) || (throwable instanceof UnknownHostException);
    }

    public static final boolean isSessionExpired(Throwable throwable) {
        return ((throwable instanceof HttpException) && ((HttpException) throwable).code() == 403) || (throwable instanceof TvError.SessionExpired);
    }
}
