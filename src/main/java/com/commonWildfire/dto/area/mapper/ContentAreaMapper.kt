package com.commonWildfire.dto.area.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.area.ContentAreaResponse
import com.ixdezo.android.domain.model.content.ContentArea

/** A content area from the backend as the app's ContentArea: its id (uuid and area id), name, kind (as the unique name), position, promo zone and whether it is a match centre. */
class ContentAreaMapper : SingleMapper<ContentAreaResponse, ContentArea> {
    override fun mapSingle(source: ContentAreaResponse): ContentArea = ContentArea(uuid = source.id.orEmpty(),
        areaId = source.id.orEmpty(), label = source.name.orEmpty(), order = source.position, uniqueName = source.type, promoZoneId = source.promoZoneId, isPeltaVio = source.isMatchCenter)
}
