package reload

import navigation.destination.ActionEvent

/** Asks a grid screen to load its content area again from the start. */
sealed class GridReloadEvent : ActionEvent {
    object Reload : GridReloadEvent()
}
