/*
 * Twitter social credentials. The token and secret are fixed at construction, serialized under
 * "token" and "secret", and returned through the abstract getters of SocialCredentials together
 * with the Twitter type constants.
 */
package com.brimetec.data.network.wildfire.credentials;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.brimetec.domain.network.model.wildfire.enums.SocialNetworkType;

public final class TwitterCredentials extends SocialCredentials {
    @JsonProperty("token")
    private final String token;
    @JsonProperty("secret")
    private final String secret;

    public TwitterCredentials(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    @Override
    public String getSecret() {
        return this.secret;
    }

    @Override
    public SocialNetworkType getSocialNetworkType() {
        return SocialNetworkType.Twitter;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public CredentialsType getType() {
        return CredentialsType.Twitter.INSTANCE;
    }
}
