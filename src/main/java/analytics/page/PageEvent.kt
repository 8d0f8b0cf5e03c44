package analytics.page

/**
 * Every variant carries the same two fields; data-class equality still tells variants apart, so
 * Show never equals Open.
 */
sealed class PageEvent {
    abstract val currentPageLocationId: String
    abstract val packageId: String

    data class Show(override val currentPageLocationId: String, override val packageId: String) : PageEvent()
    data class Open(override val currentPageLocationId: String, override val packageId: String) : PageEvent()
    data class Details(override val currentPageLocationId: String, override val packageId: String) : PageEvent()
    data class Close(override val currentPageLocationId: String, override val packageId: String) : PageEvent()
}
