package app.grid.contract

/** The grid screen's side of its rows: whether a focused card draws its focus frame. */
interface GridWidgetContract {
    val isFocusFrameEnabled: Boolean get() = true
}
