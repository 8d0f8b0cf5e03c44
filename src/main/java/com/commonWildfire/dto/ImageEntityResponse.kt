package com.commonWildfire.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** An image as the backend sends it: its base url and the file names cut from it. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ImageEntityResponse(
    var url: String? = null,
    var imgFiles: List<String> = emptyList()
)
