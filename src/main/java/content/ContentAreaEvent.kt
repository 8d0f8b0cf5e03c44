package content

import navigation.destination.ActionEvent

/** What a content area asks of the screen that shows it. */
sealed class ContentAreaEvent : ActionEvent {
    /** The area's content changed: load it again. */
    object Refresh : ContentAreaEvent()
}
