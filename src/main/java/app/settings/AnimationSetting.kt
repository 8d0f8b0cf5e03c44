/*
 * Gives the setting exactly two singleton values, each a TitledItem with a distinct id and an on
 * or off string resource, with icon 0 and title null.
 */
package app.settings

import com.ixdezo.tv.R
import option.TitledItem

/** Whether the interface animates (scrolling, transitions). */
sealed class AnimationSetting(override val id: String, override val titleRes: Int) : TitledItem {
    override val iconRes: Int get() = 0
    override val title: String? get() = null
    data object Enabled : AnimationSetting("animation_enabled", R.string.setting_on)
    data object Disabled : AnimationSetting("animation_disabled", R.string.setting_off)
}
