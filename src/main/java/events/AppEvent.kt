package events

import navigation.destination.ActionEvent

/** Events that concern the whole app rather than one screen. */
sealed class AppEvent : ActionEvent {
    data object Restart : AppEvent()
}
