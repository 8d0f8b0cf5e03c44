/*
 * Models page analytics events as a closed set of four variants, each carrying the page location
 * id and package id, so a `when` over them can cover every case without an else branch.
 */
package analytics.page

sealed class PageEvent {
    abstract val currentPageLocationId: String
    abstract val packageId: String

    data class ShowEvent(override val currentPageLocationId: String, override val packageId: String) : PageEvent()
    data class OpenEvent(override val currentPageLocationId: String, override val packageId: String) : PageEvent()
    data class DetailsEvent(override val currentPageLocationId: String, override val packageId: String) : PageEvent()
    data class CloseEvent(override val currentPageLocationId: String, override val packageId: String) : PageEvent()
}
