package com.commonWildfire.dto.promozone

import android.os.Parcelable
import com.commonWildfire.dto.ImageEntityResponse
import kotlinx.parcelize.Parcelize
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** One item of a promo zone: an asset to promote, or another kind of item the app skips. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PromoZoneItemResponse(
    var type: Type = Type.Unknown,
    var assetId: String? = null,
    var assetType: String? = null,
    var headline: String? = null,
    var message: String? = null,
    var images: List<ImageEntityResponse> = emptyList(),
    var position: Int? = null,
    @field:JsonProperty("ctaButtonText") var languageLocalizedElementsEntity: LanguageLocalizedElementsEntity? = null
) {
    enum class Type { Asset, Link, Unknown }
}

/** Texts of a promo item per language code (the backend's ctaButtonText object). */
@Parcelize
class LanguageLocalizedElementsEntity @JsonCreator(mode = JsonCreator.Mode.DELEGATING) constructor(
    var elements: Map<String, String> = emptyMap(),
) : Parcelable
