/*
 * Supplies, through selectBehavior, either the animated or the non-animated scroll behaviour
 * according to the animation preference; the direction plays no part.
 */
package app.recycler.animation

import app.settings.AnimationSetting
import app.settings.animation.AnimationSettingsPreferences
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection

class AnimationAwareScrollCalculator(
    animationSettingPreferences: AnimationSettingsPreferences,
    private val animationScrollCalculator: ScrollBehavior,
    private val noAnimationScrollCalculator: ScrollBehavior,
) : DelegatingScrollBehavior() {
    /**
     * Evaluated once on first access and cached, so a later preference change does not switch this
     * instance.
     */
    private val animationEnabled by lazy {
        checkAnimationEnabled(
            animationSettingPreferences
        )
    }

    private fun checkAnimationEnabled(
        animationSettingPreferences: AnimationSettingsPreferences?,
    ): Boolean {
        val animationSetting = animationSettingPreferences?.animationSetting
        // Any setting other than AnimationSetting.Enabled, null included, selects the non-animated
        // behaviour.
        return animationSetting is AnimationSetting.Enabled
    }

    override fun selectBehavior(direction: ScrollDirection?): ScrollBehavior = if(animationEnabled) {
        animationScrollCalculator
    } else {
        noAnimationScrollCalculator
    }
}
