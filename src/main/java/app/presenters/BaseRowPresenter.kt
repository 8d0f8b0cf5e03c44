package app.presenters

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter

/** The app's list row presenter: a row of items zoomed on focus (medium unless told otherwise). */
open class BaseRowPresenter @JvmOverloads constructor(
    focusZoomFactor: Int = FocusHighlight.ZOOM_FACTOR_MEDIUM,
    useFocusDimmer: Boolean = false,
) : ListRowPresenter(focusZoomFactor, useFocusDimmer)
