package com.ixdezo.tv.ui.main.gallery;

import androidx.leanback.widget.g_2;

public abstract class GalleryViewModelBinder {

    /**
     * Assigns the package-visible rowsAdapter field directly; the field must stay accessible from
     * this package.
     */
    public static void setRowsAdapter(GalleryViewModel galleryViewModel, g_2 channelCallback) {
        galleryViewModel.rowsAdapter = channelCallback;
    }

}
