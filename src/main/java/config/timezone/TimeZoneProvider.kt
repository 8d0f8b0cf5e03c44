package config.timezone

/** Gives the time zone id (such as "UTC+2") that the app shows schedules and times in. */
interface TimeZoneProvider {
    fun getTimeZoneId(): String
}
