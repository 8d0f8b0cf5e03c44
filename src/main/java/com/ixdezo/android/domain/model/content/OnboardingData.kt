package com.ixdezo.android.domain.model.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a content group's onboarding shows: whether it has one, the poster's title, text and image,
 * the group's description and name, and the page its background links to.
 */
@Parcelize
data class OnboardingData(
    val id: String,
    val onboarding: Boolean = false,
    val posterTitle: String? = null,
    val posterDescription: String? = null,
    val imageUrl: String = "",
    val groupDescription: String? = null,
    val linkBackgroundPage: String? = null,
    val groupName: String = "",
) : Parcelable
