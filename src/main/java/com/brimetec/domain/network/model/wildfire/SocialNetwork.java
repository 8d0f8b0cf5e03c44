package com.brimetec.domain.network.model.wildfire;

import com.brimetec.domain.network.model.wildfire.enums.SocialNetworkType;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The application credentials of one social network; the configuration sets the type from its
 * map key. Networks sort by their order value, then by type.
 */
public class SocialNetwork implements Comparable<SocialNetwork> {
    public SocialNetworkType mType = SocialNetworkType.Unknown;

    @JsonProperty("applicationId")
    protected String mApplicationId;

    @JsonProperty("order")
    protected int mOrder;

    public SocialNetworkType getType() {
        return mType;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    @Override
    public int compareTo(SocialNetwork other) {
        int byOrder = Integer.compare(mOrder, other.mOrder);
        return byOrder != 0 ? byOrder : mType.compareTo(other.mType);
    }
}
