package app.presenters

import android.view.KeyEvent
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

/** The app's list row presenter: a row of items zoomed on focus (medium unless told otherwise). */
open class BaseRowPresenter @JvmOverloads constructor(
    focusZoomFactor: Int = FocusHighlight.ZOOM_FACTOR_MEDIUM,
    useFocusDimmer: Boolean = false,
) : ListRowPresenter(focusZoomFactor, useFocusDimmer) {
    /** Hears each key on a bound row without consuming it; none by default. */
    open val onKeyEventAction: ((RowPresenter.ViewHolder, KeyEvent) -> Unit)? get() = null

    override fun p(holder: RowPresenter.ViewHolder?) {
        super.p(holder)
        holder?.setOnKeyListener { _, _, event ->
            onKeyEventAction?.invoke(holder, event)
            false
        }
    }
}
