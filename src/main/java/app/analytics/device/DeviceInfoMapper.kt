/*
 * Builds the analytics device properties: model, Android release and the supported codec profiles,
 * which are joined once and capped at 36 characters, then stored under both the TV and box keys.
 */
package app.analytics.device

import android.os.Build
import com.ixdezo.tv.analytics.VideoCodecProfiles

class DeviceInfoMapper(private val codecInfoProvider: VideoCodecProfiles) {

    companion object Factory {
        private const val TRIM_STRING_LENGTH = 36
        private const val DEVICE_MODEL = "device_model"
        private const val OS_VERSION = "os_version"
        private const val SUPPORTED_HDR_PROFILES_TV = "supported_profiles_tv"
        private const val SUPPORTED_HDR_PROFILES_BOX = "supported_profiles_box"
    }

    /**
     * Strings of up to 36 characters come back unchanged, while a 40-character string keeps only
     * its first 36.
     */
    private fun truncate(text: String) =
        if (text.length > TRIM_STRING_LENGTH) {
            text.take(TRIM_STRING_LENGTH)
        } else text

    fun buildDeviceProperties(): Map<String, String> {
        // joinToString uses ", " as its separator, so the cut can fall in the middle of a profile
        // name.
        val supportedProfiles = truncate(codecInfoProvider.getSupportedProfiles().joinToString())
        return mapOf(
            DEVICE_MODEL to (Build.MODEL ?: "Unknown Model"),
            OS_VERSION to "Android ${Build.VERSION.RELEASE}",
            SUPPORTED_HDR_PROFILES_TV to supportedProfiles,
            SUPPORTED_HDR_PROFILES_BOX to supportedProfiles,
        )
    }
}
