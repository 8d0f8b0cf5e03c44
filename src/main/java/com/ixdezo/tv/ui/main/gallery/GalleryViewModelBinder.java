/*
 * Assigns a leanback DiffCallback straight into GalleryViewModel's rowsAdapter field, unchecked.
 */
package com.ixdezo.tv.ui.main.gallery;

import androidx.leanback.widget.DiffCallback;

public abstract class GalleryViewModelBinder {

    public static void setRowsAdapter(GalleryViewModel galleryViewModel, DiffCallback channelCallback) {
        galleryViewModel.rowsAdapter = channelCallback;
    }

}
