/*
 * Turns a raw duration unit name and an optional count into a ProductDurationUI, using UNDEFINE
 * for an unknown unit and 0 for a null count.
 */
package subscription.mapper

import app.label.DurationUnitLabelMapper
import com.ixdezo.android.domain.model.menu.service.DurationUnit
import com.ixdezo.tv.model.payment.ProductDurationUI

class DurationMapper2(
    private val durationUnitMapper: DurationUnitLabelMapper
) {
    fun createDurationUI(
        durationUnit: String,
        duration: Int?,
        isPaymentUpa: Boolean
    ): ProductDurationUI {
        // valueOf throws for any name that matches no constant exactly, and runCatching turns that
        // into UNDEFINE instead of failing the mapping.
        val unit = runCatching {
            DurationUnit.valueOf(durationUnit)
        }.getOrElse { DurationUnit.UNDEFINE }

        return ProductDurationUI(
            duration = duration ?: 0,
            unit = unit,
            title = durationUnitMapper.mapSingle(unit),
            isUpa = isPaymentUpa
        )
    }
}
