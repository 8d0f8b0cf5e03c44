package com.commonWildfire.dto

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.ixdezo.android.domain.model.image.Image
import kotlinx.parcelize.Parcelize

/**
 * An image of the backend: its url and the names of the files cut from it, by size key; the url
 * and kind ("POSTER", "3_2_XL"...) as the backend lists an asset's images.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class ImageEntity(
    var imgUrl: String? = null,
    override var imgFiles: List<String> = emptyList(),
    override var url: String? = null,
    override var type: String = "",
) : Image, Parcelable {
    override val format: String get() = ""
}
