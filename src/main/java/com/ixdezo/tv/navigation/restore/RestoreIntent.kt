/*
 * Sealed, parcelable set of targets for restoring a screen: a VOD asset by its details meta info,
 * a live channel with its group, or a content area. @Parcelize generates the Parcelable code for
 * each subclass, so every field must itself be parcelable.
 */
package com.ixdezo.tv.navigation.restore

import android.os.Parcelable
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsMetaInfo
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import kotlinx.parcelize.Parcelize

sealed class RestoreIntent : Parcelable {

    @Parcelize
    data class VodRestoreIntent(val assetDetailsMetaInfo: AssetDetailsMetaInfo) : RestoreIntent()

    @Parcelize
    data class LiveRestoreIntent(
        val groupId: GroupId = GroupId(""),
        val channelId: AssetId,
        val groupName: String = ""
    ) : RestoreIntent()

    @Parcelize
    data class ContentAreaRestoreIntent(val contentArea: ContentArea) : RestoreIntent()
}
