package promo.catfish

import com.ixdezo.config.firebase.model.catfish.PromoCatfishBannerLockedUpPeriod

/**
 * Turns the remote "promo_catfish_locked_up_period_map" ({"unit": "DAY", "value": 2}) into a
 * period; an unknown unit or a missing or negative value gives the default period.
 */
class PromoCatfishBannerLockedUpPeriodMapper(private val timeUnitMapper: RemoteConfigTimeUnitMapper) {
    fun map(map: Map<String, Any>): PromoCatfishBannerLockedUpPeriod {
        val unit = timeUnitMapper.map(map["unit"] as? String)
        val value = (map["value"] as? Number)?.toLong()
        return if (unit == null || value == null || value < 0) {
            PromoCatfishBannerLockedUpPeriod.defaultValue()
        } else {
            PromoCatfishBannerLockedUpPeriod(unit.toMillis(value))
        }
    }
}
