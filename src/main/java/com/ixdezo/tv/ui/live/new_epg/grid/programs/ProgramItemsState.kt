package com.ixdezo.tv.ui.live.new_epg.grid.programs

import channellist.ChannelListItems.ProgramItem
import channellist.ChannelListItems.Row
import info.ChannelInfo
import info.ProgramsChannelInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/** How the programme list takes a new state: scrolled to its focus, refocused in place, or reset. */
sealed class ProgramsState {
    data object Scroll : ProgramsState()
    data object Focus : ProgramsState()
    data object Reset : ProgramsState()
}

/** The programme model's name for [ProgramsState]. */
typealias AnimationMode = ProgramsState

/** The programme column's name for [ProgramItemsState]. */
typealias ProgramsResponse = ProgramItemsState

/** The programme column's rows (padded by placeholders) and the one to focus. */
data class ProgramItemsState(
    val list: List<ProgramItem>,
    val focusIndex: Int,
    val animationMode: AnimationMode = ProgramsState.Scroll,
) {
    val programs: List<ProgramItem> get() = list
    val position: Int get() = focusIndex
    val state: AnimationMode get() = animationMode

    companion object {
        fun empty() = ProgramItemsState(emptyList(), -1)
    }
}

/** What the column shows: a day's header while loading, the loaded channel's programmes, or nothing. */
sealed class LoadingState {
    data class DayHeader(val day: String) : LoadingState()
    data class Loaded(val channelId: String?) : LoadingState()
    data object Empty : LoadingState()
}

/** The programme model's name for [LoadingState]. */
typealias DateHeaderState = LoadingState

/** Loads from the start again: the current programmes' load and updates stop, the header shows today. */
fun EPGProgramsChannelViewModel.prepareProgramLoad() = resetToLoading()

/** A channel row's programmes: the catch-up week back and the day ahead. */
fun ProgramRequest(channelInfo: ProgramsChannelInfo, channelNumber: Int, programTime: String, status: String) = ProgramItemRequest(
    ChannelInfo(channelInfo.id, channelInfo.name, channelInfo.logoUrl, channelInfo.name, channelNumber, channelInfo.group),
    channelInfo.name, DAYS_BACK, DAYS_AHEAD,
)

private const val DAYS_BACK = 7L
private const val DAYS_AHEAD = 1L

/** A channel's programmes and its day rows. */
data class ProgramLoadResult(val rowList: List<Row>, val programState: ProgramItemsState)

/** A channel's programmes to load: [from] days back to [to] days ahead (after loading, the period's bounds in ms). */
data class ProgramItemRequest(val channel: ChannelInfo, val title: String, val from: Long, val to: Long)

/** A programme of a channel that plays live (not a recorded one). */
val ProgramUiModel?.isLiveChannel: Boolean get() = this != null && !additionalInfo.isVirtual

/** A programme of a recorded (virtual) channel: its archive is always open. */
val ProgramUiModel?.isRecorded: Boolean get() = this != null && additionalInfo.isVirtual

val ProgramUiModel?.purchaseState get() = this?.additionalInfo?.purchaseState
