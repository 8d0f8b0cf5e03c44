/*
 * Base for social sign-in credentials. It holds the profile data sent with a sign-in (email,
 * password, name, avatar, country) under fixed JSON names, while each subclass supplies the token,
 * the secret and the network type. The fields start as empty strings and Country.Null rather than
 * null.
 */
package com.brimetec.data.network.wildfire.credentials;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.brimetec.domain.network.model.wildfire.Country;
import com.brimetec.domain.network.model.wildfire.enums.SocialNetworkType;

public abstract class SocialCredentials extends Credentials {
    @JsonProperty("email")
    private String mEmail = "";
    @JsonProperty("password")
    private String mPassword = "";
    @JsonProperty("name")
    private String mName = "";
    @JsonProperty("avatar")
    private String mAvatar = "";
    @JsonProperty("country")
    private Country country = Country.Null;

    public final String getAvatar() {
        return this.mAvatar;
    }

    public final Country getCountry() {
        return this.country;
    }

    public final String getEmail() {
        return this.mEmail;
    }

    public final String getName() {
        return this.mName;
    }

    public final String getPassword() {
        return this.mPassword;
    }

    /**
     * Each subclass supplies the secret, token and network type, which fix which social network
     * these credentials belong to.
     */
    public abstract String getSecret();

    public abstract SocialNetworkType getSocialNetworkType();

    public abstract String getToken();

    public final void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public final void setCountry(Country country) {
        this.country = country;
    }

    /**
     * Null becomes "" for email, name and password, so those three are never null. setAvatar and
     * setCountry store whatever they are given, null included.
     */
    public final void setEmail(String email) {
        if (email == null) {
            email = "";
        }
        this.mEmail = email;
    }

    public final void setName(String name) {
        if (name == null) {
            name = "";
        }
        this.mName = name;
    }

    public final void setPassword(String password) {
        if (password == null) {
            password = "";
        }
        this.mPassword = password;
    }
}
