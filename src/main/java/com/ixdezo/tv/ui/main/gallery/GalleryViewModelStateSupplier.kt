/*
 * Function object that returns a new GridCategoryPresenter on every call.
 */
package com.ixdezo.tv.ui.main.gallery

import app.presenters.GridCategoryPresenter

class GalleryViewModelStateSupplier : () -> GridCategoryPresenter {
    override fun invoke(): GridCategoryPresenter {
        return GridCategoryPresenter()
    }
}
