/*
 * Holds the fully qualified VodViewModel class name in a mutable static field.
 */
package com.ixdezo.tv.ui.vod;

public abstract class VodViewModelKey {
    public static String viewModelClassName = "com.ixdezo.tv.ui.vod.VodViewModel";
}
