package com.ixdezo.tv.ui.live.new_epg.detail

/** What the programme details screen shows; the play button carries [catchupText]. */
data class ProgramDetailsUiModel(
    val title: String,
    val timeFrame: String,
    val description: String,
    val catchupText: String,
    val showLiveButton: Boolean,
    val showPlayButton: Boolean,
)
