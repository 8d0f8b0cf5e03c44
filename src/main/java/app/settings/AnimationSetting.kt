package app.settings

/** Whether the interface animates (scrolling, transitions). */
sealed class AnimationSetting(val id: String) {
    data object Enabled : AnimationSetting("animation_enabled")
    data object Disabled : AnimationSetting("animation_disabled")
}
