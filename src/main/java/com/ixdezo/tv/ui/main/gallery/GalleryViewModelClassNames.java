/*
 * Holds GalleryViewModel's fully qualified name in a mutable public static string.
 */
package com.ixdezo.tv.ui.main.gallery;

public abstract class GalleryViewModelClassNames {

    public static String viewModelClassName = "com.ixdezo.tv.ui.main.gallery.GalleryViewModel";
}
