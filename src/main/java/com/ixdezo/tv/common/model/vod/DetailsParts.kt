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

/** A season of a series: its number and name. */
@Parcelize
data class Season(val number: Int = 0, val name: String = "") : Parcelable

/** A cast or crew member of an asset: id, name, role and photo. */
@Parcelize
data class Crew(val id: String = "", val name: String = "", val role: String = "", val imageUrl: String = "") : Parcelable
