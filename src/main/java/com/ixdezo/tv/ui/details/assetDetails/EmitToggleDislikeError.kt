package com.ixdezo.tv.ui.details.assetDetails

// Forwards an error from toggling a dislike to the view model's event flow.
internal suspend fun emitToggleDislikeError(viewModel: AssetDetailsViewModel, throwable: Throwable) {
    // The throwable is emitted unchanged; this suspends until the flow accepts it.
    viewModel.eventsMutable.emit(throwable)
}
