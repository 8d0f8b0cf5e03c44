package navigation

import app.settings.animation.AnimationSettingsPreferences
import tv.oneplusone.player.ui.tv.settings.ui.model.GeneralStateHolder

/**
 * The host of the player's settings columns: it takes the first focus and holds what the columns
 * share (their general state and the animation settings).
 */
interface FocusableFragment {
    var holder: GeneralStateHolder
    var animationSettingPreferences: AnimationSettingsPreferences

    fun requestInitialFocus()
}
