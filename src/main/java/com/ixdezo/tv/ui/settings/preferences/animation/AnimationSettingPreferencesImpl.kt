/*
 * Stores the animation choice as its string id under one preference key and converts it back to an
 * AnimationSetting on read. getCurrentValue and saveValue also keep animationSetting in memory, so
 * readers of that property see the last value read or saved. Until either runs, it holds Enabled.
 */
package com.ixdezo.tv.ui.settings.preferences.animation

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.settings.AnimationSetting
import app.settings.animation.AnimationSettingsPreferences
import app.storage.preferences.AppPreferenceStore
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import converter.ValueConverter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import option.TitledItem
import preference.PreferenceHandler
import resources.ResourceProvider

/** The animation setting kept in the app's preference store; animations are on until turned off. */
class AnimationSettingPreferencesImpl(
    private val preferencesDataStore: AppPreferenceStore,
    private val resourcesProvider: ResourceProvider,
    private val analyticsManager: AnalyticsEventTracker,
) : AnimationSettingsPreferences, PreferenceHandler {
    override val preferenceKey: Preferences.Key<String> = stringPreferencesKey("animation_setting")
    override val defaultValue: AnimationSetting = AnimationSetting.Enabled
    /** Stored id to setting; any id but Disabled's reads as Enabled. */
    override val converter: ValueConverter = object : ValueConverter {
        override fun fromStored(value: Any): Any = if (value == AnimationSetting.Disabled.id) AnimationSetting.Disabled else AnimationSetting.Enabled
        override fun toStored(value: Any): Any = (value as AnimationSetting).id
    }

    override var animationSetting: AnimationSetting = AnimationSetting.Enabled
        private set

    /**
     * A missing key reads as the default's id, so a store with nothing saved gives Enabled.
     */
    override suspend fun getCurrentValue(): AnimationSetting =
        (converter.fromStored(preferencesDataStore.get(preferenceKey, defaultValue.id)) as AnimationSetting)
            .also { animationSetting = it }

    /**
     * Emits a converted value on each change in the store. It does not update animationSetting.
     */
    override fun observeValue(): Flow<Any?> =
        preferencesDataStore.observe(preferenceKey, defaultValue.id).map { converter.fromStored(it) }

    /**
     * The in-memory value changes before the write, so it is already current while put is
     * suspended. The value must be an AnimationSetting, or the cast throws.
     */
    override suspend fun saveValue(value: TitledItem) {
        animationSetting = value as AnimationSetting
        preferencesDataStore.put(preferenceKey, value.id)
    }
}
