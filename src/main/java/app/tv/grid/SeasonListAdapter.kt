/*
 * Adapts SeasonGridPreview items for a key-listening row, diffed by season number and then by
 * selection. Focus gain and loss go to the ClickHandler, item clicks go to the ActionHandler, and
 * every key press goes to the hot-key interceptor. release nulls all three, so events after it are
 * dropped.
 */
package app.tv.grid

import widget.action.ActionHandler
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.grid.widget.ListCompositeWidget
import widget.click.ClickHandler
import com.ixdezo.tv.ui.main.grid.model.uiModels.SeasonGridPreview
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.adapter.KeyListeningWidgetAdapter

class SeasonListAdapter(
    widget: ListCompositeWidget,
    tag: String?,
    private var clickHandler: ClickHandler?,
    private var actionHandler: ActionHandler?,
    private var hotKeyInterceptor: HotKeyInterceptor?
) : KeyListeningWidgetAdapter(
    SeasonGridPreviewDiff.createDiffCallback() as DiffUtil.ItemCallback<WidgetPreview>, widget, tag
) {

    /**
     * Gaining focus calls onClick with the position; losing it calls onUnfocus with the item only.
     */
    override fun onFocusChange(
        preview: WidgetPreview,
        position: Int,
        view: View,
        hasFocus: Boolean
    ) {
        val itemFocused = preview as SeasonGridPreview
        if (hasFocus) {
            clickHandler?.onClick(itemFocused, position)
        } else {
            clickHandler?.onUnfocus(itemFocused)
        }
    }

    override fun release() {
        actionHandler = null
        clickHandler = null
        hotKeyInterceptor = null
    }

    override fun onItemClicked(item: WidgetPreview) {
        val preview = item as SeasonGridPreview
        actionHandler?.notifyAction(preview)
    }

    override fun onKeyPress(keyEvent: KeyEvent) {
        hotKeyInterceptor?.onKeyEvent(keyEvent)
    }

    companion object
}
