package com.brimetec.domain.network.model.wildfire;

import com.brimetec.domain.network.model.wildfire.enums.SocialNetworkType;

/**
 * The application credentials of one social network; the configuration sets the type from its
 * map key. Networks sort by type.
 */
public class SocialNetwork implements Comparable<SocialNetwork> {
    public SocialNetworkType mType = SocialNetworkType.Unknown;

    @Override
    public int compareTo(SocialNetwork other) {
        return mType.compareTo(other.mType);
    }
}
