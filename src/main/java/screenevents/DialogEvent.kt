package screenevents

import navigation.destination.ActionEvent

/** A dialog the screen must show before it can go on. */
sealed class DialogEvent : ActionEvent {
    data object PinCodeRequired : DialogEvent()
    data object AuthRequired : DialogEvent()
}
