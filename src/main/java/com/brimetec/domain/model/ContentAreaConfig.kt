package com.brimetec.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a content area's screen may show: media, web items, and whether a guest may load it. */
@Parcelize
data class ContentAreaConfig(
    val isMediaEnabled: Boolean,
    val isWebEnabled: Boolean,
    val isGuestAllowed: Boolean,
) : Parcelable
