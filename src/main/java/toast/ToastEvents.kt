package toast

/** A screen's one-off toast events. */
sealed class ToastEvents {
    /** Shows the message as a toast. */
    data class ShowToast(val message: String) : ToastEvents()
}
