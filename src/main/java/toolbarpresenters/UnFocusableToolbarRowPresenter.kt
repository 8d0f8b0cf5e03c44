package toolbarpresenters

import androidx.leanback.widget.RowPresenter
import app.presenters.BaseRowPresenter

/** The toolbar row of areas whose toolbar takes no focus: its views are made unfocusable. */
class UnFocusableToolbarRowPresenter(focusZoomFactor: Int) : BaseRowPresenter(focusZoomFactor) {

    override fun p(holder: RowPresenter.ViewHolder?) {
        super.p(holder)
        val view = holder?.view ?: return
        view.isFocusable = false
        (view as? android.view.ViewGroup)?.descendantFocusability =
            android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }
}
