/*
 * Parcelable payload, generated by @Parcelize, identifying an asset and its content group;
 * episodeNumber defaults to null and contentGroupProvider to an empty string.
 */
package com.ixdezo.tv.ui.main.navigation.models

import android.os.Parcelable
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.brimetec.domain.navigation.AssetId
import kotlinx.parcelize.Parcelize

@Parcelize
data class GridAssetDetailNavigationData(
    val id: AssetId,
    val type: String,
    val episodeNumber: Int? = null,
    val contentGroupProvider: String = "",
    val contentGroupId: String,
    val navigationTypeLocation: NavigationTypeLocation
) : Parcelable
