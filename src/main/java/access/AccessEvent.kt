package access

import navigation.destination.ActionEvent

/** What a screen must ask of the user before going on: to sign in, or to enter the PIN. */
sealed class AccessEvent : ActionEvent {
    object LoginRequired : AccessEvent()
    object PinRequired : AccessEvent()
}
