/*
 * Bundles an asset's grid info with its control panel data and additional info under a string id,
 * as a sealed Parcelable type with two variants.
 */
package com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem

import android.os.Parcelable

import com.ixdezo.tv.ui.main.grid.model.uiModels.GridAssetInfo

import kotlinx.parcelize.Parcelize

import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

/**
 * Each variant narrows controlPanelData and additionalInfo to its matching subtypes, so a VOD
 * preview cannot hold sport event panel data and the reverse. The id overrides the one declared by
 * WidgetPreviewWithId.
 */
sealed interface AssetInfoItemPreview : Parcelable, WidgetPreviewWithId {
    val assetInfo: GridAssetInfo
    val controlPanelData: AssetDetailsControlPanelData
    val additionalInfo: AssetDetailsAdditionalInfo
    override val id: String

    @Parcelize
    data class VodInfoItemPreview(
        override val assetInfo: GridAssetInfo,
        override val controlPanelData: AssetDetailsControlPanelData.VodControlPanelData,
        override val additionalInfo: AssetDetailsAdditionalInfo.VodDetailsAdditionalInfo,
        override val id: String
    ) : AssetInfoItemPreview

    /**
     * Mirrors the VOD preview, using the sport event panel and additional-info subtypes.
     */
    @Parcelize
    data class SportEventInfoItemPreview(
        override val assetInfo: GridAssetInfo,
        override val controlPanelData: AssetDetailsControlPanelData.SportEventControlPanelData,
        override val additionalInfo: AssetDetailsAdditionalInfo.SportEventDetailsAdditionalInfo,
        override val id: String
    ) : AssetInfoItemPreview
}
