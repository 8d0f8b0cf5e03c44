/*
 * Stores a changed row index on the model and calls reloadWelviLia when contentGroupUseCase
 * reports a page for it; the same index does nothing.
 */
package com.ixdezo.tv.ui.main.gallery

class GalleryViewModelValidateRowIndex(
    private val rowIndex: Int,
    private val model: GalleryViewModel
) {
    fun execute() {
        if (rowIndex != model.rowIndex) {
            model.rowIndex = rowIndex
            val isNewAreaSelected = model.contentGroupUseCase.hasPage(rowIndex)
            if (isNewAreaSelected) {
                model.reloadWelviLia()
            }
        }
    }
}
