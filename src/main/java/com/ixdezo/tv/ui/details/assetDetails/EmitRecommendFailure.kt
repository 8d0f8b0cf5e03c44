package com.ixdezo.tv.ui.details.assetDetails

import com.brimetec.data.network.wildfire.utils.network.NetworkResult

// Forwards the failure of an erroneous recommend result to the view model's event flow.
internal suspend fun emitRecommendFailure(viewModel: AssetDetailsViewModel, result: NetworkResult<*>) {
    // The cast throws unless result is NetworkResult.Error, so callers must check first.
    viewModel.eventsMutable.emit((result as NetworkResult.Error).failure)
}
