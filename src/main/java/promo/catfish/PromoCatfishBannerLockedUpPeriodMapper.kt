package promo.catfish

import com.ixdezo.android.core.objects.PopcornTimePeriod
import com.ixdezo.android.core.objects.PopcornTimeUnit
import com.ixdezo.config.firebase.model.catfish.PromoCatfishBannerLockedUpPeriod
import java.util.concurrent.TimeUnit

/**
 * Turns the remote "promo_catfish_locked_up_period_map" ({"unit": "DAY", "value": 2}) into a
 * period; an unknown unit or a missing or negative value gives the default period. Entries that
 * are themselves such maps give the period of the banner they are named after.
 */
class PromoCatfishBannerLockedUpPeriodMapper(private val timeUnitMapper: RemoteConfigTimeUnitMapper) {
    fun map(map: Map<String, Any>): PromoCatfishBannerLockedUpPeriod {
        val unit = timeUnitMapper.map(map["unit"] as? String)
        val value = (map["value"] as? Number)?.toLong()
        val period = if (unit == null || value == null || value < 0) {
            PromoCatfishBannerLockedUpPeriod.defaultValue()
        } else {
            PromoCatfishBannerLockedUpPeriod(unit.toMillis(value))
        }
        return period.copy(periodMap = map.mapNotNull { (name, entry) -> (entry as? Map<*, *>)?.let(::bannerPeriod)?.let { name to it } }.toMap())
    }

    /** A banner's own entry, {"unit": "DAY", "value": 2}, in minutes, hours or days; anything else is skipped. */
    private fun bannerPeriod(entry: Map<*, *>): PopcornTimePeriod? {
        val unit = when (timeUnitMapper.map(entry["unit"] as? String)) {
            TimeUnit.MINUTES -> PopcornTimeUnit.MINUTE
            TimeUnit.HOURS -> PopcornTimeUnit.HOUR
            TimeUnit.DAYS -> PopcornTimeUnit.DAY
            else -> return null
        }
        val value = (entry["value"] as? Number)?.toLong()?.takeIf { it >= 0 } ?: return null
        return PopcornTimePeriod(unit, value)
    }
}
