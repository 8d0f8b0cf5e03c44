package com.brimetec.data.network.interceptor;

/**
 * Supplies the values of the headers every backend request carries; read on each request.
 */
public interface WFHeadersProvider {
    String provideAppVersion();

    String provideAuthState();

    String provideDeviceFormFactor();

    String provideDeviceId();

    String provideDeviceType();

    String provideLocale();

    String provideOSVersion();

    String provideSessionId();

    String provideUserAgent();
}
