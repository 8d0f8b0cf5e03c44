package com.brimetec.domain.network.model.wildfire.enums;

/**
 * A social network the backend can sign in through or post to.
 */
public enum SocialNetworkType {
    Facebook, Twitter, Unknown;

    /** Case-insensitive; an unknown or null name gives Unknown. */
    public static SocialNetworkType fromJson(String value) {
        if (value != null) {
            for (SocialNetworkType type : values()) {
                if (type != Unknown && type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
        }
        return Unknown;
    }
}
