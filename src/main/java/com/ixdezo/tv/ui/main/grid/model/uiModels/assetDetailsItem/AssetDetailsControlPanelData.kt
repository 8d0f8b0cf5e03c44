/*
 * Models per-asset control panel state for an asset's details: its play action, favorite flag,
 * like and dislike counts and the user's own like or dislike, plus a not-recommended flag. It is a
 * sealed Parcelable interface with two data-class variants, each adding one flag of its own.
 */
package com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem

import android.os.Parcelable

import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetDetailsAction

import kotlinx.parcelize.Parcelize

/**
 * Being sealed lets a when over it be exhaustive across both variants, and Parcelable lets values
 * be carried in a Bundle or saved state.
 */
sealed interface AssetDetailsControlPanelData : Parcelable {
    val playAction: AssetDetailsAction.AssetPlay
    val isFavorite: Boolean
    val likeAmount: Int
    val dislikeAmount: Int
    val isLiked: Boolean
    val isDisliked: Boolean
    val notRecommended: Boolean

    @Parcelize
    data class VodControlPanelData(
        override val playAction: AssetDetailsAction.AssetPlay,
        override val isFavorite: Boolean,
        override val likeAmount: Int,
        override val dislikeAmount: Int,
        override val isLiked: Boolean,
        override val isDisliked: Boolean,
        override val notRecommended: Boolean,
        val advertisingDownloads: Boolean
    ) : AssetDetailsControlPanelData

    /**
     * Same shape as the VOD variant, with havaCatchup in place of advertisingDownloads.
     */
    @Parcelize
    data class SportEventControlPanelData(
        override val playAction: AssetDetailsAction.AssetPlay,
        override val isFavorite: Boolean,
        override val likeAmount: Int,
        override val dislikeAmount: Int,
        override val isLiked: Boolean,
        override val isDisliked: Boolean,
        override val notRecommended: Boolean,
        val havaCatchup: Boolean
    ) : AssetDetailsControlPanelData
}
