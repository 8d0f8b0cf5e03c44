package promo.catfish

import java.util.concurrent.TimeUnit

/** Reads a remote config unit name, singular or plural and in any case; unknown names give null. */
class RemoteConfigTimeUnitMapper {
    fun map(unit: String?): TimeUnit? = when (unit?.uppercase()?.removeSuffix("S")) {
        "SECOND" -> TimeUnit.SECONDS
        "MINUTE" -> TimeUnit.MINUTES
        "HOUR" -> TimeUnit.HOURS
        "DAY" -> TimeUnit.DAYS
        else -> null
    }
}
