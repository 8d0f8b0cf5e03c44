/*
 * Holds the same class-name string as VodPlaybackVideoViewModelKey, under a separate type.
 */
package com.ixdezo.tv.ui.vod;

public abstract class VodPlaybackVideoViewModelTag {
    public static String viewModelClassName = "com.ixdezo.tv.ui.vod.VodPlaybackVideoViewModel";
}
