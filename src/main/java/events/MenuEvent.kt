package events

/** What the menu tells the screens over the event bus: a new menu was loaded (Reset), or ask the user to try again (ShowHint). */
sealed class MenuEvent {
    data object Reset : MenuEvent()

    class ShowHint : MenuEvent()
}
