package com.brimetec.domain.network.model.wildfire;

/**
 * The placeholder images of an empty content group, as the configuration sets them per group type.
 */
public class ImageGroup {
    /** Stands for a missing image group. */
    public static final ImageGroup Null = new ImageGroup();
}
