package com.ixdezo.tv.ui.details.assetDetails

import kotlinx.coroutines.rx2.await
import java.util.concurrent.TimeUnit

// Requests the asset details after the given delay and suspends until they arrive.
internal suspend fun awaitDelayedAssetDetails(viewModel: AssetDetailsViewModel, delayTimeMs: Long) =
    viewModel.assetDetailsInteractor
        .loadAssetDetails(viewModel.metaInfo)
        .delaySubscription(delayTimeMs, TimeUnit.MILLISECONDS)
        .await()
