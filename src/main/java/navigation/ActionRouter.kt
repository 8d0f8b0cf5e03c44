package navigation

import navigation.destination.ActionEvent

/** Where a player screen's overlays send the playback they ask for: the channel live, or a programme of it. */
interface ActionRouter {
    fun openChannel(event: ActionEvent)

    fun openCatchup(event: ActionEvent)

    /** The details of the event's programme (the EPG's programme click). */
    fun openProgramDetails(event: ActionEvent)

    /** The EPG channel column's channel chosen: it plays. */
    fun handleSwitcherChange(event: ActionEvent) = openChannel(event)
}
