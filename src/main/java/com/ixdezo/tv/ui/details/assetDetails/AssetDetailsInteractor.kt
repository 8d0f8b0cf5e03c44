package com.ixdezo.tv.ui.details.assetDetails

import com.brimetec.domain.asset.AssetRepository

/** Reads an asset's details from the asset repository. */
class AssetDetailsInteractor(private val assetRepository: AssetRepository) {
    fun getAssetDetails(metaInfo: AssetDetailsMetaInfo) =
        assetRepository.getAssetDetails(metaInfo.assetId, metaInfo.assetType)
}
