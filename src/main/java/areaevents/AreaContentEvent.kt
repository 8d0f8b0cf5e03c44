package areaevents

import navigation.destination.ActionEvent

/** The content of the shown area changed and is to be loaded again. */
sealed class AreaContentEvent : ActionEvent {
    data object Update : AreaContentEvent()
}
