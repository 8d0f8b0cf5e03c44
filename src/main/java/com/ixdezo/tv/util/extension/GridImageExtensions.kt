package com.ixdezo.tv.util.extension

import android.os.Parcelable
import com.ixdezo.android.domain.model.image.Image
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundState
import com.ixdezo.tv.ui.main.image_helper.UrlImageState
import com.ixdezo.tv.util.ImageResolution

/**
 * "url/file" of the first image holding a file of [resolution]'s types (types tried in order);
 * else the first image's url, else "".
 */
fun List<Parcelable>.toImageUrl(resolution: ImageResolution = ImageResolution.forBackground()): String {
    val images = filterIsInstance<Image>()
    for (type in resolution.imageTypes) {
        images.firstNotNullOfOrNull { image ->
            image.imgFiles.firstOrNull { it.contains(type) }?.let { file -> "${image.url.orEmpty()}/$file" }
        }?.let { return it }
    }
    return images.firstOrNull()?.url.orEmpty()
}

fun List<Parcelable>.toBackgroundState(resolution: ImageResolution = ImageResolution.forBackground()): HomeBackgroundState =
    UrlImageState(toImageUrl(resolution))

/** A ready image url (a channel's thumbnail) as a background; a missing url shows nothing. */
fun String?.toBackgroundState(resolution: ImageResolution = ImageResolution.forBackground()): HomeBackgroundState =
    UrlImageState(orEmpty())

/** Lite mode: grids show no trailers or live streams, only still backgrounds. Off unless set. */
@Volatile
var liteModeEnabled: Boolean = false

fun isLiteMode(): Boolean = liteModeEnabled
