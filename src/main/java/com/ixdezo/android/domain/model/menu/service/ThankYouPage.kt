package com.ixdezo.android.domain.model.menu.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The page shown after a product is ordered: headline, description and the note under its button. */
@Parcelize
data class ThankYouPage(
    val headline: String,
    val description: String,
    val textUnderButton: String
) : Parcelable
