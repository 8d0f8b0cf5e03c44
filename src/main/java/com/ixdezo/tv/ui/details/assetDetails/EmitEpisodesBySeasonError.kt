package com.ixdezo.tv.ui.details.assetDetails

// Forwards an error from loading a season's episodes to the view model's event flow.
internal suspend fun emitEpisodesBySeasonError(viewModel: AssetDetailsViewModel, throwable: Throwable) {
    // The throwable is emitted unchanged; this suspends until the flow accepts it.
    viewModel.eventsMutable.emit(throwable)
}
