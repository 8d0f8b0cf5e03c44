package com.ixdezo.android.domain.model.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A chip of a content area's quick filter row: a compilation (content group), another content area
 * or a web link, each with its pictures; one of the predefined filters (purchased, by subscription,
 * to buy); or one kept hidden from the row.
 */
sealed class QuickFilter : Parcelable {
    abstract val id: String
    abstract val displayName: String

    @Parcelize
    data class ContentGroup(
        override val id: String,
        override val displayName: String,
        val contentGroupId: String,
        val image: String,
        val backgroundImage: String,
        val chipsTitle: String,
        val providerName: String,
    ) : QuickFilter()

    @Parcelize
    data class ContentArea(
        override val id: String,
        override val displayName: String,
        val areaId: String,
        val image: String,
        val backgroundImage: String,
    ) : QuickFilter()

    @Parcelize
    data class Link(override val id: String, override val displayName: String, val link: String) : QuickFilter()

    @Parcelize
    data class Hidden(override val id: String, override val displayName: String) : QuickFilter()

    /** The filters every catalogue area offers; the id is the one the filters request sends. */
    sealed class Predefined(override val id: String, override val displayName: String) : QuickFilter() {
        @Parcelize
        data object Purchased : Predefined("PURCHASED", "Purchased")

        @Parcelize
        data object Subscription : Predefined("SUBSCRIPTION", "Subscription")

        @Parcelize
        data object Buy : Predefined("BUY", "Buy")
    }
}
