package controls

/**
 * What the VOD control glue reports to its playback screen: a button pressed (favourite with the
 * state it shows, restart, the extra-content grid) or a move (next, previous episode, skip intro).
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
}
