package app.grid.contract

import app.asset.listener.AssetActionListener
import contracts.FilterOptions
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor
import widget.action.ActionHandler
import widget.click.ClickHandler

/**
 * The grid screen's side of its rows: whether a focused card draws its focus frame, and the
 * handlers every row adapter is made with (none unless the screen gives them).
 */
interface GridWidgetContract {
    val isFocusFrameEnabled: Boolean get() = true
    val actionHandler: ActionHandler? get() = null
    val clickHandler: ClickHandler? get() = null
    val hotKeyInterceptor: HotKeyInterceptor? get() = null
    val filterOptions: FilterOptions? get() = null
    val assetActionListener: AssetActionListener? get() = null
}
