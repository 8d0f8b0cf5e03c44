package com.ixdezo.android.domain.model.menu.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A price offer on a product: its price, the price after it, the texts of the mini card and its banner. */
@Parcelize
data class Campaign(
    val id: String,
    val price: Price?,
    val destinationPrice: String,
    val miniCardOfferText: String,
    val bannerUrl: String,
    val name: String,
) : Parcelable
