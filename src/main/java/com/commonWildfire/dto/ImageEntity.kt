package com.commonWildfire.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.ixdezo.android.domain.model.image.Image

/** An image of the backend: its url and the names of the files cut from it, by size key. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ImageEntity(
    var imgUrl: String? = null,
    override var imgFiles: List<String> = emptyList()
) : Image {
    /** The url and kind ("POSTER", "3_2_XL"...) as the backend lists an asset's images. */
    override var url: String? = null
    override var type: String = ""
    override val format: String get() = ""
}
