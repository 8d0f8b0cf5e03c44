package com.ixdezo.tv.usecase

import android.content.Context
import animation.AnimationSettingsPreferences
import animationsetting.isAnimationEnabled
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.analytics.TvDeviceClassifier
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPage
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPagePreferences
import com.ixdezo.tv.ui.settings.preferences.startpage.analyticsValue
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerPreferences
import com.ixdezo.tv.ui.settings.preferences.trailer.isAutoPlayEnabled
import deviceinfo.DeviceRamProvider
import app.language.LanguageProvider
import app.imageutils.NetworkUtils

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
     * Preferences are read afresh on every call, so the properties reflect the settings at that
     * moment.
     */
    suspend operator fun invoke(subscriberId: String) {
        val startPage = startPagePreferences.getCurrentValue()
        val animations = animationSettingPreferences.getCurrentValue()
        val autoPlayTrailers = autoPlayTrailerPreferences.getCurrentValue()

        // These keys are the analytics property names; renaming one starts a new property instead
        // of updating the existing one.
        val userProperties = mapOf(
            "subscriber_id" to subscriberId,
            "start_page" to StartPage.toRemoteValue(startPage),
            "animationsEnabled" to isAnimationEnabled(animations).toString(),
            "playTrailersAuto" to isAutoPlayEnabled(autoPlayTrailers).toString(),
            "language" to languageProvider.currentLocale().language,
            "my_ip" to (NetworkUtils.getLocalIpAddress() ?: "null"),
            "form_factor" to tvAnalyzer.analyze(context).formFactor.analyticsValue(),
            "device_ram_total_mb" to deviceRamProvider.total(),
            "device_ram_available_mb" to deviceRamProvider.available()
        )

        // All properties go out together in one event.
        analyticsManager.sendEvent(userProperties)
    }
}
