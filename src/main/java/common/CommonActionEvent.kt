package common

import navigation.destination.ActionEvent

/** One-off actions many screens hand to their views. */
sealed class CommonActionEvent : ActionEvent {
    /** Play the channel live. */
    data object PlayLive : CommonActionEvent()

    /** Show this text to the viewer (a toast). */
    data class ShowMessage(val message: String) : CommonActionEvent()
}
