package com.commonWildfire.dto.billing.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.billing.StatusPaymentOrderEntity
import com.ixdezo.android.domain.model.billing.OrderStatus
import com.ixdezo.android.domain.model.billing.StatusPaymentOrder

/**
 * An order's state: a paid order succeeded; otherwise the backend's status named as the domain
 * names it (any case), UNKNOWN for one still open or not known; the failure reason as sent.
 */
class StatusPaymentOrderMapper : SingleMapper<StatusPaymentOrderEntity, StatusPaymentOrder> {
    override fun mapSingle(source: StatusPaymentOrderEntity): StatusPaymentOrder {
        val status = if (source.paid) OrderStatus.SUCCESS
        else OrderStatus.entries.firstOrNull { it.name.equals(source.status, ignoreCase = true) } ?: OrderStatus.UNKNOWN
        return StatusPaymentOrder(status, source.reason)
    }
}
