/*
 * Header names that TimeoutHeaderInterceptor reads as whole seconds and removes before the request
 * is sent.
 */
package com.brimetec.data.network.interceptor;

public final class TimeoutHeaderInterceptorKt {
    public static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT_SEC";
    public static final String READ_TIMEOUT = "READ_TIMEOUT_SEC";
    public static final String WRITE_TIMEOUT = "WRITE_TIMEOUT_SEC";
}
