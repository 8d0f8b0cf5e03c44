package com.brimetec.domain.network.model.wildfire.enums;

/**
 * The kind of content group an empty-group placeholder image is configured for.
 */
public enum ImageGroupType {
    VOD, LIVE, SERIES, CATCHUP
}
