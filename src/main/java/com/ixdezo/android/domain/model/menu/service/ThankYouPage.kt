package com.ixdezo.android.domain.model.menu.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The page shown after a product is ordered: headline, description, the note under its button and the service's subtitle. */
@Parcelize
data class ThankYouPage(
    val headline: String,
    val description: String,
    val textUnderButton: String,
    val subtitle: String = ""
) : Parcelable
