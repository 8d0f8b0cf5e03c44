/*
 * Builds AssetData from the saved asset_id_key, using an empty id when the key is absent and
 * always an empty title.
 */
package com.ixdezo.tv.ui.profile.subscription.noavailable

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData

fun SavedStateHandle.createAssetData() = AssetData(
    id = get<String>("asset_id_key") ?: "",
    title = ""
)
