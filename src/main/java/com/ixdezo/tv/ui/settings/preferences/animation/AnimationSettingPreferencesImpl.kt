package com.ixdezo.tv.ui.settings.preferences.animation

import androidx.datastore.preferences.core.stringPreferencesKey
import app.settings.AnimationSetting
import app.settings.animation.AnimationSettingsPreferences
import app.storage.preferences.AppPreferenceStore
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import resources.ResourceProvider

/** The animation setting kept in the app's preference store; animations are on until turned off. */
class AnimationSettingPreferencesImpl(
    private val preferencesDataStore: AppPreferenceStore,
    private val resourcesProvider: ResourceProvider,
    private val analyticsManager: AnalyticsEventTracker,
) : AnimationSettingsPreferences {
    private val key = stringPreferencesKey("animation_setting")

    override var animationSetting: AnimationSetting = AnimationSetting.Enabled
        private set

    override suspend fun getCurrentValue(): AnimationSetting {
        val id = preferencesDataStore.get(key, AnimationSetting.Enabled.id)
        return (if (id == AnimationSetting.Disabled.id) AnimationSetting.Disabled else AnimationSetting.Enabled)
            .also { animationSetting = it }
    }
}
