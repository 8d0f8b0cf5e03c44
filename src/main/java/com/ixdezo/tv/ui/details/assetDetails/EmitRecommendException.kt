package com.ixdezo.tv.ui.details.assetDetails

import com.brimetec.data.network.wildfire.utils.network.NetworkResult

// Forwards the exception of a failed recommend request to the view model's event flow.
internal suspend fun emitRecommendException(viewModel: AssetDetailsViewModel, result: NetworkResult<*>) {
    // The cast throws unless result is NetworkResult.Exception, so callers must check first.
    viewModel.eventsMutable.emit((result as NetworkResult.Exception).e)
}
