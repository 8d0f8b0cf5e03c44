package controls

/**
 * What the VOD control glue reports to its playback screen: a button pressed (favourite with the
 * state it shows, restart, the extra-content grid) or a move (next, previous episode, skip intro); a button's state change.
 */
sealed class ControlEvent {
    sealed class Button : ControlEvent() {
        data class Favorite(val isFavorite: Boolean) : Button()
        data object Restart : Button()
        data object Content : Button()
    }

    sealed class Navigation : ControlEvent() {
        data object Next : Navigation()
        data object Previous : Navigation()
        data object Skip : Navigation()
    }

    /** A control button shown or hidden, enabled or not. */
    sealed class ButtonEvent : ControlEvent() {
        data class Visible(val visible: Boolean) : ButtonEvent()
        data class Toggled(val active: Boolean) : ButtonEvent()
    }
}
