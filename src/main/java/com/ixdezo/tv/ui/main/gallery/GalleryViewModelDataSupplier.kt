/*
 * Function object that returns a new FilterMenuPresenter on every call.
 */
package com.ixdezo.tv.ui.main.gallery

import app.presenters.FilterMenuPresenter

class GalleryViewModelDataSupplier : () -> FilterMenuPresenter {
    override fun invoke(): FilterMenuPresenter {
        return FilterMenuPresenter()
    }
}
