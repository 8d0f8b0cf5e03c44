package com.ixdezo.tv.ui.live.new_epg.grid.programs

import channellist.ChannelListItems.ProgramItem
import channellist.ChannelListItems.Row
import info.ChannelInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/** How the programme list takes a new state: scrolled to its focus, or updated in place. */
enum class AnimationMode { Scroll, Update }

/** The programme column's rows (padded by placeholders) and the one to focus. */
data class ProgramItemsState(
    val list: List<ProgramItem>,
    val focusIndex: Int,
    val animationMode: AnimationMode = AnimationMode.Scroll,
) {
    companion object {
        fun empty() = ProgramItemsState(emptyList(), -1)
    }
}

/** What the column's header shows: today's date, the channel, or nothing. */
sealed class DateHeaderState {
    data class Date(val text: String) : DateHeaderState()
    data class Channel(val title: String) : DateHeaderState()
    data object Empty : DateHeaderState()
}

/** A channel's programmes and its day rows. */
data class ProgramLoadResult(val rowList: List<Row>, val programState: ProgramItemsState)

/** A channel's programmes to load: [from] days back to [to] days ahead (after loading, the period's bounds in ms). */
data class ProgramItemRequest(val channel: ChannelInfo, val title: String, val from: Long, val to: Long)

/** A programme of a channel that plays live (not a recorded one). */
val ProgramUiModel?.isLiveChannel: Boolean get() = this != null && !additionalInfo.isVirtual

/** A programme of a recorded (virtual) channel: its archive is always open. */
val ProgramUiModel?.isRecorded: Boolean get() = this != null && additionalInfo.isVirtual

val ProgramUiModel?.purchaseState get() = this?.additionalInfo?.purchaseState
