package com.ixdezo.tv.ui.details.assetDetails.util

/** Which part of an asset's details the grid shows under the focused item. */
sealed class AssetDetailsSection {
    object NullSection : AssetDetailsSection()
    object ErrorSection : AssetDetailsSection()
    object TrailerSection : AssetDetailsSection()
    object EpisodesSection : AssetDetailsSection()
    object WelviLiaSection : AssetDetailsSection()
    data class AssetInfoSection(val assetName: String) : AssetDetailsSection()
}
