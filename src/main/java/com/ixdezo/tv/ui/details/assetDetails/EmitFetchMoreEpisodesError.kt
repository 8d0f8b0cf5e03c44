package com.ixdezo.tv.ui.details.assetDetails

// Forwards an error from loading more episodes to the view model's event flow.
internal suspend fun emitFetchMoreEpisodesError(viewModel: AssetDetailsViewModel, throwable: Throwable) {
    // The throwable is emitted as is; the caller suspends until emit returns.
    viewModel.eventsMutable.emit(throwable)
}
