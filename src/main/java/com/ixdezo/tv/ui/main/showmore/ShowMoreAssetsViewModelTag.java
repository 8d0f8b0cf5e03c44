/*
 * Holds the same ShowMoreAssetsViewModel class name as a public, non-final static string.
 */
package com.ixdezo.tv.ui.main.showmore;

public abstract class ShowMoreAssetsViewModelTag {
    public static String viewModelClassName = "com.ixdezo.tv.ui.main.showmore.ShowMoreAssetsViewModel";
}
