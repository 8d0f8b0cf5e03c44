/*
 * Login-and-password credentials, serialized under "login" and "password" and typed as
 * CredentialsType.Internal. Both values are fixed at construction.
 */
package com.brimetec.data.network.wildfire.credentials;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class InternalCredentials extends Credentials {
    @JsonProperty("login")
    private final String login;
    @JsonProperty("password")
    private final String password;

    public InternalCredentials(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public final String getLogin() {
        return this.login;
    }

    public final String getPassword() {
        return this.password;
    }

    @Override
    public CredentialsType getType() {
        return CredentialsType.Internal.INSTANCE;
    }
}
