package com.brimetec.domain.network.model.wildfire.serverinfo;

/**
 * The backend addresses of each environment, the service provider id, the anonymous account's
 * login and the server-resolution host.
 */
public interface ServerParams {
    String getDevUrl();

    String getPreProdUrl();

    String getProdUrl();

    String getAuthDevUrl();

    String getAuthPreProdUrl();

    String getAuthProdUrl();

    String getProviderId();

    String getAnonymousLogin();

    String getResolutionServer();
}
