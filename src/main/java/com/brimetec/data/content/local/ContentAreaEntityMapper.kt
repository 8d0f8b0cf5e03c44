/*
 * Converts between stored content area rows and domain ContentArea values, falling back to
 * defaults for names it cannot match.
 */
package com.brimetec.data.content.local

import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.LandingPageStatus

/** Maps content areas to and from their rows in the content_area table. */
class ContentAreaEntityMapper {
    /**
     * A null or empty stored uuid falls back to areaId, so uuid "" with areaId "42" gives "42". An
     * unmatched landing name becomes NON_LANDING.
     */
    fun fromEntity(entity: ContentAreaEntity): ContentArea = ContentArea(
        uuid = entity.uuid?.ifEmpty { null } ?: entity.areaId,
        areaId = entity.areaId,
        label = entity.name,
        order = entity.order,
        promoZoneId = entity.promoZoneId,
        type = fromType(entity.type),
        landingPage = LandingPageStatus.entries.firstOrNull { it.name == entity.landing } ?: LandingPageStatus.NON_LANDING,
        pinProtected = entity.pinProtected,
        tag = entity.tag,
        isPeltaVio = entity.isMatchCenter,
    )

    /**
     * A null promoZoneId is stored as "". Images are always written as null, and pinValidated and
     * notInMenu as false.
     */
    fun toEntity(area: ContentArea): ContentAreaEntity = ContentAreaEntity(
        areaId = area.areaId,
        uuid = area.uuid,
        promoZoneId = area.promoZoneId.orEmpty(),
        name = area.label,
        order = area.order,
        type = area.type.name,
        tag = area.tag,
        image = null,
        image16x9 = null,
        pinProtected = area.pinProtected,
        pinValidated = false,
        landing = area.landingPage.name,
        isMatchCenter = area.isPeltaVio,
        notInMenu = false,
    )

    /**
     * Matching is by exact enum name, so "real" in lowercase also yields REAL.
     */
    fun fromType(type: String): ContentArea.Type =
        ContentArea.Type.entries.firstOrNull { it.name == type } ?: ContentArea.Type.REAL
}
