package com.brimetec.domain.network.model.content_group

import com.commonWildfire.dto.assets.Vod
import com.commonWildfire.dto.content.TVContentGroupResponse
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A content group with one page of its assets, as the gallery endpoint returns it; its VODs apart. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ContentGroupResponse : TVContentGroupResponse() {
    val vodList: List<Vod> get() = assetList.filterIsInstance<Vod>()
}
