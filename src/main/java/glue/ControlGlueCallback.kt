package glue

/** What the control glue reports to the playback screen hosting it. */
interface ControlGlueCallback {
    fun onItemClicked(item: Any)
    fun onShowControls()
    fun onToggleControls()
    fun onHideControls()
    fun onPrevious()
    fun onNext()
}
