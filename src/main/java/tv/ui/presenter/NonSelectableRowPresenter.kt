/*
 * Presents list rows whose grids can neither take focus nor stay selected. Each time a row view
 * holder goes through the base setup hook, its grid is marked unfocusable, and the selection hook
 * clears the grid's selected flag.
 */
package tv.ui.presenter

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

class NonSelectableRowPresenter(
    zoomFactor: Int = FocusHighlight.ZOOM_FACTOR_MEDIUM,
    useFocusDimmer: Boolean = false
) : ListRowPresenter(zoomFactor, useFocusDimmer) {
    init {
        F(false)
        a0(false)
    }

    override fun S(): Boolean = false

    override fun p(vh: RowPresenter.ViewHolder?) {
        super.p(vh)
        // Disable focus for rendered rows
        val gridVh = vh as ListRowPresenter.ViewHolder
        // The cast assumes a ListRowPresenter.ViewHolder; a null or other holder makes it throw.
        gridVh.gridView.isFocusable = false
    }

    /**
     * Only delegates to the base bind and adds nothing of its own.
     */
    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
    }

    override fun x(holder: RowPresenter.ViewHolder, selected: Boolean) = Unit

    override fun y(vh: RowPresenter.ViewHolder?, isNewSelector: Boolean) {
        // Disable selected state for rendered rows
        val gridVh = vh as ListRowPresenter.ViewHolder
        // Runs on every call to this hook, so a grid never keeps a selected state set elsewhere.
        gridVh.gridView.isSelected = false
    }
}
