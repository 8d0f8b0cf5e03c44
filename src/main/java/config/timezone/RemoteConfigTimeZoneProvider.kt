/*
 * Reads the time zone ID from remote date-time config, falling back to "UTC+2" when the config or
 * its ID is null.
 */
package config.timezone

import com.ixdezo.config.firebase.RemoteConfigFacade

class RemoteConfigTimeZoneProvider(
    private val remoteConfig: RemoteConfigFacade
) : TimeZoneProvider {

    override fun getTimeZoneId(): String =
        remoteConfig.getAppDateTimeConfig()?.timeZoneId ?: DEFAULT_TIME_ZONE_ID

    companion object {
        private const val DEFAULT_TIME_ZONE_ID = "UTC+2"
    }
}
