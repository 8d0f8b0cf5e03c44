/*
 * Supplies a base URL string through its single method, baseUrl.
 */
package com.ixdezo.android.payment;

public interface ServerConfig {

    String baseUrl();
}
