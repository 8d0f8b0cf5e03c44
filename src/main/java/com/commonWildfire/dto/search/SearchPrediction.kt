package com.commonWildfire.dto.search

import com.commonWildfire.dto.ImageEntity
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** An asset the search service predicts for a typed query. */
@JsonIgnoreProperties(ignoreUnknown = true)
class SearchPrediction(
    var assetId: String = "",
    var name: String = "",
    var assetType: String? = null,
    var images: List<ImageEntity>? = null,
    var providerName: String? = null,
    var channelLogo: String? = null,
    var purchased: Boolean = false
)
