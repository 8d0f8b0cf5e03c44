package com.ixdezo.tv.common.model.vod

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An image of an asset (or of a rating or audio language's badge): its url and its use. */
@Parcelize
data class ImageAttributes(val url: String = "", val type: String = "") : Parcelable

/** A trailer of an asset: its stream's id and url. */
@Parcelize
data class Trailer(
    val id: String = "",
    val url: String = "",
    val type: com.ixdezo.android.domain.model.play.enums.StreamType = com.ixdezo.android.domain.model.play.enums.StreamType.Trailer,
) : Parcelable

/** A product opening an asset, as the asset's payment packages list it. */
typealias PaymentPackage = com.ixdezo.android.domain.model.asset.AssetAccessInfoProduct
