package com.ixdezo.android.domain.model.image

/** An image of an asset: the folder url, its format and type, and the files cut from it by size key. */
interface Image {
    val url: String?
    val format: String
    val type: String
    val imgFiles: List<String>
}
