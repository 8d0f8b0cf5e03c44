package com.brimetec.domain.network.model.wildfire;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.Map;

/**
 * A set of image urls keyed by size name, e.g. the placeholder of an empty content group.
 */
public class ImageGroup {
    /** Stands for a missing image group; has no urls. */
    public static final ImageGroup Null = new ImageGroup();

    @JsonProperty("images")
    protected Map<String, String> mImages;

    public Map<String, String> getImages() {
        return mImages != null ? mImages : Collections.emptyMap();
    }

    public String getImage(String size) {
        return getImages().get(size);
    }
}
