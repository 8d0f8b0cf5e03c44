package uistate

import focus.FocusTarget
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview

/**
 * The events list of a peltavio group: loading or updating (keeping the last shown list, if any),
 * shown, or idle (nothing to show). [ready] is the list on screen in every state but Idle.
 */
sealed class EventsState {
    abstract val ready: Ready?

    data class Loading(override val ready: Ready?) : EventsState()

    data class Updating(override val ready: Ready?) : EventsState()

    data class Ready(
        val selectedResult: FocusTarget,
        val items: List<EventsPeltaVioPreview>,
        val isScoreVisible: Boolean,
        val isTableView: Boolean,
    ) : EventsState() {
        override val ready: Ready get() = this
    }

    data object Idle : EventsState() {
        override val ready: Ready? get() = null
    }
}
