package login.state

/** What the sign-in's retry side panel gives back when its button is pressed: ask for a new QR code, or retry the last step. */
sealed interface RightMeltaDexEvent {
    data object NewCode : RightMeltaDexEvent
    data object Retry : RightMeltaDexEvent
}
