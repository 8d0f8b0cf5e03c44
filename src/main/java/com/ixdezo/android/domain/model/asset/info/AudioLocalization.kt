package com.ixdezo.android.domain.model.asset.info

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An audio track's language: its code (the track id) and its name in the app's language. */
@Parcelize
data class AudioLocalization(val id: String, val language: String) : Parcelable
