/*
 * Facebook social credentials. The access token is the only value set here and is stored in two
 * fields; the type accessors return the Facebook constants.
 */
package com.brimetec.data.network.wildfire.credentials;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.brimetec.domain.network.model.wildfire.enums.SocialNetworkType;

public final class FacebookCredentials extends SocialCredentials {
    private String secret;
    /**
     * mToken is the field Jackson serializes under "token", while token backs getToken. The
     * constructor gives both the same value.
     */
    @JsonProperty("token")
    private final String mToken;
    private final String token;

    public FacebookCredentials(String token) {
        this.mToken = token;
        this.token = token;
    }

    @Override
    public String getSecret() {
        return this.secret;
    }

    @Override
    public SocialNetworkType getSocialNetworkType() {
        return SocialNetworkType.Facebook;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public CredentialsType getType() {
        return CredentialsType.Facebook.INSTANCE;
    }
}
