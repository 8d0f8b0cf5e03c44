package com.ixdezo.android.core.objects

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where an image is loaded from: its URL. */
@Parcelize
data class PopcornImageSource(val url: String) : Parcelable {

    /** Images packed with the app, named by the app's resources. */
    object ASSETS {
        fun getImageUrl(name: String): PopcornImageSource = PopcornImageSource("file:///android_asset/$name")
    }
}
