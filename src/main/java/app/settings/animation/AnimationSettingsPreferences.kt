package app.settings.animation

import app.settings.AnimationSetting

/** The animation setting: the last one read, and reading it from the store. */
interface AnimationSettingsPreferences {
    val animationSetting: AnimationSetting
    suspend fun getCurrentValue(): AnimationSetting
}

fun isAnimationEnabled(setting: Any?): Boolean = setting is AnimationSetting.Enabled
