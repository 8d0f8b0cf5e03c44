/*
 * Open list-row presenter for subclasses. Whenever a row view holder passes the base setup hook,
 * its grid is made unfocusable, and the selection hook resets the grid's selected flag.
 */
package tv.ui.presenter

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

open class UnfocusableRowPresenter(
    zoomFactor: Int = FocusHighlight.ZOOM_FACTOR_MEDIUM,
    useFocusDimmer: Boolean = false
) : ListRowPresenter(zoomFactor, useFocusDimmer) {
    init {
        F(false)
        a0(false)
    }

    override fun p(vh: RowPresenter.ViewHolder?) {
        super.p(vh)
        // A null holder or one that is not a ListRowPresenter.ViewHolder makes this cast throw.
        val gridVh = vh as ListRowPresenter.ViewHolder
        gridVh.gridView.isFocusable = false
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
    }

    override fun x(holder: RowPresenter.ViewHolder, selected: Boolean) = Unit

    override fun y(vh: RowPresenter.ViewHolder?, isNewSelector: Boolean) {
        val gridVh = vh as ListRowPresenter.ViewHolder
        // Cleared on every call, so the grid never shows a selected state.
        gridVh.gridView.isSelected = false
    }
}
