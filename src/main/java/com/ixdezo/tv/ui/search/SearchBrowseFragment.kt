/*
 * Tracks which row and item are focused in the search results rows so focus can come back when the
 * view is rebuilt. The position is read from the selected row's ListRowPresenter view holder. It
 * is saved in two ways: into the state Bundle when the fragment saves its state, and into fields
 * when it stops. When the view is created, bundle values replace the fields. Focus is requested
 * only when both positions are known. Every view creation also stops the promozone and resets the
 * home background.
 */
package com.ixdezo.tv.ui.search

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

class SearchBrowseFragment : BaseSearchBrowseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var promozoneManager: PromozoneManager
    @Inject
    lateinit var homeBackgroundHelper: HomeBackgroundHelper

    /**
     * A value of -1 means no position is recorded; onViewCreated requests focus only when both
     * fields differ from -1.
     */
    private var selectedItemPos = -1
    private var selectedRowPos = -1

    /**
     * Returns -1 when the key is absent, which matches the field default, so a bundle without
     * these keys reads as "nothing recorded".
     */
    private fun getSavedPosition(savedInstanceState: Bundle, param: String): Int {
        return if (savedInstanceState.containsKey(param)) {
            savedInstanceState.getInt(param)
        } else -1
    }

    /**
     * A null bundle means the onStop path, so the values are kept in fields that last as long as
     * this instance. If the selected row's holder is not a ListRowPresenter.ViewHolder, nothing is
     * written and earlier values stay.
     */
    private fun saveLastSelectedItem(bundle: Bundle?) {
        (getRowViewHolder(getSelectedRowPosition()) as? ListRowPresenter.ViewHolder)?.let {
            val rowPos = getSelectedRowPosition()
            val itemPos = it.selectedPosition
            if (bundle != null) {
                bundle.putInt(KEY_LAST_SELECTED_ITEM_POSITION, itemPos)
                bundle.putInt(KEY_LAST_SELECTED_ROW_POSITION, rowPos)
            } else {
                selectedItemPos = itemPos
                selectedRowPos = rowPos
            }
        }
    }

    fun setResultsAdapter(adapter: ArrayObjectAdapter) { super.setRowsAdapter(adapter) }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveLastSelectedItem(outState)
    }

    override fun onStop() {
        super.onStop()
        saveLastSelectedItem(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each key that is missing from the bundle resets its field to -1, even if onStop had
        // stored a value.
        savedInstanceState?.let {
            selectedItemPos = getSavedPosition(it, KEY_LAST_SELECTED_ITEM_POSITION)
            selectedRowPos = getSavedPosition(it, KEY_LAST_SELECTED_ROW_POSITION)
        }
        if (selectedRowPos != -1 && selectedItemPos != -1) {
            rowsView.requestFocus()
        }

        promozoneManager.stopPromozone()
        homeBackgroundHelper.resetBackground()
    }

    companion object {
        private const val KEY_LAST_SELECTED_ITEM_POSITION = "item_pos"
        private const val KEY_LAST_SELECTED_ROW_POSITION = "row_pos"
    }
}
