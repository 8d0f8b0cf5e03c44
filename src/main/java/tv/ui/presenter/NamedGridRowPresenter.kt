/*
 * Keeps a lookup from row content descriptions to the horizontal grid views that display them, so
 * callers can reach a row's grid by name. Each bind of a ListRow with a non-empty content
 * description passes its grid to registerGridView. That method stores a weak reference and
 * notifies the optional listener only when the stored grid for that description changes.
 */
package tv.ui.presenter

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import java.lang.ref.WeakReference

class NamedGridRowPresenter(
    zoomFactor: Int = FocusHighlight.ZOOM_FACTOR_MEDIUM,
    useFocusDimmer: Boolean = false,
) : ListRowPresenter(zoomFactor, useFocusDimmer) {

    /**
     * Listener for when grid views are registered.
     */
    interface GridRegisteredListener {
        fun onRegistered(gridContentDescription: CharSequence)
    }

    /**
     * Values are WeakReferences to grids, so a stored grid can still be garbage collected. Entries
     * are never removed, so a lookup can hit a cleared reference.
     */
    private val gridViews = mutableMapOf<CharSequence, Any>()
    private var listener: GridRegisteredListener? = null

    init {
        F(false)
        a0(false)
    }

    /**
     * Finds a grid view by its content description.
     */
    fun findGridView(gridContentDescription: CharSequence): HorizontalGridView? {
        // Returns null when the key is absent, the reference has been cleared, or the stored
        // object is not a HorizontalGridView.
        return (gridViews[gridContentDescription] as? WeakReference<*>)?.get() as? HorizontalGridView
    }

    /**
     * Sets a listener to be notified when grid views are registered.
     */
    fun setListener(listener: GridRegisteredListener?) {
        this.listener = listener
    }

    private fun registerGridView(gridContentDescription: CharSequence, gridView: HorizontalGridView) {
        // Binding the same grid again under the same description does nothing. A different grid,
        // or a cleared reference, replaces the entry and fires the listener once.
        if ((gridViews[gridContentDescription] as? WeakReference<*>)?.get() != gridView) {
            gridViews[gridContentDescription] = WeakReference(gridView)
            listener?.onRegistered(gridContentDescription)
        }
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        if (item is ListRow) {
            // Rows with a null or empty description are never registered.
            item.contentDescription?.let { id ->
                if (id.isNotEmpty()) {
                    (holder as? ListRowPresenter.ViewHolder)?.gridView?.also { view ->
                        registerGridView(item.contentDescription, view)
                    }
                }
            }
        }
    }

    override fun x(holder: RowPresenter.ViewHolder, selected: Boolean) = Unit

    override fun y(vh: RowPresenter.ViewHolder?, isNewSelector: Boolean) = Unit
}
