package com.ixdezo.tv.ui.details.assetDetails.more_info

import com.ixdezo.tv.ui.details.assetDetails.more_info.navigation_models.AssetMoreInfoModel

/** What the more-info screen draws: nothing yet, or its model (also after an error). */
sealed class AssetMoreInfoState {
    object InitialState : AssetMoreInfoState()
    data class DataState(val model: AssetMoreInfoModel) : AssetMoreInfoState()
    data class ErrorState(val model: AssetMoreInfoModel) : AssetMoreInfoState()
}
