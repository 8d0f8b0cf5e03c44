package com.ixdezo.tv.common.model.vod

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An image of an asset (or of a rating or audio language's badge): its url and its use. */
@Parcelize
data class ImageAttributes(val url: String = "", val type: String = "") : Parcelable

/** A trailer of an asset: its stream's id and url. */
@Parcelize
data class Trailer(val id: String = "", val url: String = "") : Parcelable

/** A product opening an asset: its id, kind, price and currency. */
@Parcelize
data class PaymentPackage(val productId: String = "", val productType: String = "", val price: Int = 0, val currency: String = "") : Parcelable
