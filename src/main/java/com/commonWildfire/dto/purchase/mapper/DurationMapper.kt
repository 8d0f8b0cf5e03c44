package com.commonWildfire.dto.purchase.mapper

import app.mapper.SingleMapper
import com.ixdezo.android.domain.model.menu.service.Duration
import com.ixdezo.android.domain.model.menu.service.DurationUnit

/** An ISO period of the backend ("P1M", "P12M", "P7D", "PT2H") as an amount and unit; 0 UNDEFINE when unreadable. */
class DurationMapper : SingleMapper<String?, Duration> {
    override fun mapSingle(source: String?): Duration {
        val match = source?.let { Regex("P(T?)(\\d+)([YMWDH])").matchEntire(it.trim().uppercase()) }
            ?: return Duration(0, DurationUnit.UNDEFINE)
        val (time, amount, letter) = match.destructured
        val unit = when (letter) {
            "Y" -> DurationUnit.YEARS
            "M" -> if (time.isEmpty()) DurationUnit.MONTHS else DurationUnit.MINUTES
            "W" -> DurationUnit.WEEKS
            "D" -> DurationUnit.DAYS
            else -> DurationUnit.HOURS
        }
        return Duration(amount.toInt(), unit)
    }
}
