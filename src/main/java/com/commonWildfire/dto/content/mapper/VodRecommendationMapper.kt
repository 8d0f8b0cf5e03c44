package com.commonWildfire.dto.content.mapper

import com.commonWildfire.dto.assets.Vod
import com.ixdezo.android.domain.model.recommendation.RecommendationAsset

/** A VOD as a recommendation card. */
fun interface VodRecommendationMapper {
    fun mapSingle(source: Vod): RecommendationAsset
}
