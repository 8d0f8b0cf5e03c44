package com.commonWildfire.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** An image of the backend: its url and the names of the files cut from it, by size key. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ImageEntity(
    var imgUrl: String? = null,
    var imgFiles: List<String> = emptyList()
)
