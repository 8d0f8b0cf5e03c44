package com.commonWildfire.dto.content.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.assets.Vod
import com.commonWildfire.dto.content.TVContentGroupResponse
import com.ixdezo.android.domain.model.recommendation.RecommendationContentGroup

/** A TV content group as a recommendation row: its id, name and its VODs as cards (other assets dropped). */
class ContentGroupResponseRecommendationMapper(
    private val vodRecommendationMapper: VodRecommendationMapper
) : SingleMapper<TVContentGroupResponse, RecommendationContentGroup> {
    override fun mapSingle(source: TVContentGroupResponse): RecommendationContentGroup =
        RecommendationContentGroup(source.id.orEmpty(), source.name.orEmpty(),
            source.assetList.filterIsInstance<Vod>().map(vodRecommendationMapper::mapSingle))
}
