package com.commonWildfire.dto.advertising

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** An advertising banner the backend places on a content page: its id, image, link and seconds shown. */
@JsonIgnoreProperties(ignoreUnknown = true)
class AdBannerDTO(
    var id: String? = null,
    var imageUrl: String? = null,
    var link: String? = null,
    var durationSeconds: Int = 0,
)
