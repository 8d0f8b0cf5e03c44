package com.ixdezo.tv.ui.live.new_epg.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import com.ixdezo.tv.ui.live.epg.detail.EpgProgramDetails
import com.ixdezo.tv.ui.live.epg.detail.ProgramDetailState

/**
 * The programme details of [viewModel]'s programme: the play button plays it from the archive (or
 * from its start), the second button goes back to the channel live.
 */
@Composable
fun EpgProgramDetailScreen(viewModel: ProgramDetailsViewModel) {
    val details: ProgramDetailsUiModel? by viewModel.details.observeAsState(null)
    val state = details?.let {
        ProgramDetailState(
            title = it.title,
            time = it.timeFrame,
            playButtonTitle = it.catchupText,
            playButtonVisible = it.showPlayButton,
            closeButtonVisible = it.showLiveButton,
            description = it.description,
        )
    } ?: ProgramDetailState.EMPTY
    val onPlay = remember(viewModel) { { viewModel.onCatchupClicked() } }
    val onLive = remember(viewModel) { { viewModel.onLiveClicked() } }
    EpgProgramDetails(programDetailsState = state, onPrimaryClick = onPlay, onSecondaryClick = onLive)
}
