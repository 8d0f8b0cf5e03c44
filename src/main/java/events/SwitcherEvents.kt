package events

import app.player.SelectedChannel

/** The channel switcher's one-off events to the live screens. */
sealed class SwitcherEvents {
    /** The switcher was asked to zap to this channel of this group. */
    data class SwitcherChange(val request: SelectedChannel) : SwitcherEvents()
}
