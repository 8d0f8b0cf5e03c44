package datetime

/** Remote "app_date_time_config": the time zone times are shown in; null keeps the default. */
data class AppDateTimeConfig(val timeZoneId: String? = null)
