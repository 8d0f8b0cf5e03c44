package toast

import navigation.destination.ActionEvent

/** A screen's one-off toast events. */
sealed class ToastEvents : ActionEvent {
    /** Shows the message as a toast. */
    data class ShowToast(val message: String) : ToastEvents()
}
