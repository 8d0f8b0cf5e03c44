package reconnect

import navigation.destination.ActionEvent

/** The network came back after a loss. */
sealed class ReconnectEvent : ActionEvent {
    data object Reconnected : ReconnectEvent()
}
