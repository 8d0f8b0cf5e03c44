/*
 * Collects the user's start-page, animation and trailer preferences, together with locale, local
 * IP, TV form factor and RAM figures, into a single map. That map is sent to AnalyticsEventTracker
 * as Firebase user properties in one call. Each value is read fresh on every invocation, so
 * calling it again after a settings change pushes the new values.
 */
package com.ixdezo.tv.usecase

import android.content.Context
import app.settings.animation.AnimationSettingsPreferences
import app.settings.animation.isAnimationEnabled
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.analytics.TvDeviceClassifier
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPageOption
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPagePreferences
import com.ixdezo.tv.ui.settings.preferences.startpage.getDeviceKey
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerPreferences
import com.ixdezo.tv.ui.settings.preferences.trailer.isAutoPlayEnabled
import app.device.DeviceRamProvider
import app.language.LanguageProvider
import app.imageutils.getLocalIpAddress

class UpdateAllFirebaseUserPropertiesUseCase(
    private val analyticsManager: AnalyticsEventTracker,
    private val startPagePreferences: StartPagePreferences,
    private val animationSettingPreferences: AnimationSettingsPreferences,
    private val autoPlayTrailerPreferences: AutoPlayTrailerPreferences,
    private val languageProvider: LanguageProvider,
    private val tvAnalyzer: TvDeviceClassifier,
    private val context: Context,
    private val deviceRamProvider: DeviceRamProvider,
) {
    /**
     * The three preference values are read one after another before the map is built.
     */
    suspend operator fun invoke(subscriberId: String) {
        val startPage = startPagePreferences.getCurrentValue()
        val animations = animationSettingPreferences.getCurrentValue()
        val autoPlayTrailers = autoPlayTrailerPreferences.getCurrentValue()

        // start_page casts the stored value to StartPageOption, and run puts StartPageOption.Main
        // in scope as the receiver for toRemoteValue. my_ip becomes the literal string "null" when
        // no local address is found. form_factor comes from getDeviceKey applied to the
        // classifier's tvThresholdMet flag.
        val userProperties = mapOf(
            "subscriber_id" to subscriberId,
            "start_page" to StartPageOption.Main.run { (startPage as StartPageOption).toRemoteValue() },
            "animationsEnabled" to isAnimationEnabled(animations).toString(),
            "playTrailersAuto" to isAutoPlayEnabled(autoPlayTrailers).toString(),
            "language" to languageProvider.currentLocale().language,
            "my_ip" to (getLocalIpAddress() ?: "null"),
            "form_factor" to getDeviceKey(tvAnalyzer.classify(context).tvThresholdMet),
            "device_ram_total_mb" to deviceRamProvider.total(),
            "device_ram_available_mb" to deviceRamProvider.available()
        )

        // All properties are passed at once, so the tracker gets the full set in a single update.
        analyticsManager.setUserProperties(userProperties)
    }
}
