/*
 * Supplies the DefaultScrollResolver.ScrollResolverFactory binding by passing the animation
 * settings preferences and the clamped and orientation scroll calculators to the UI module's
 * provideScrollResolver.
 */
package app.di3;

import app.settings.animation.AnimationSettingsPreferences;

import app.recycler.animation.ClampedScrollCalculator;
import app.recycler.animation.OrientationScrollCalculator;

import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.DefaultScrollResolver;

public abstract class DefaultScrollResolverFactory implements dagger.internal.Factory {
    /**
     * The bound type is the nested ScrollResolverFactory of DefaultScrollResolver; the three
     * inputs are forwarded unchanged and in declared order.
     */
    public static DefaultScrollResolver.ScrollResolverFactory provideScrollResolver(UiModule uiModule, AnimationSettingsPreferences animationSettingsPreferences, ClampedScrollCalculator clampedScrollCalculator, OrientationScrollCalculator orientationScrollCalculator) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                uiModule.provideScrollResolver(animationSettingsPreferences, clampedScrollCalculator, orientationScrollCalculator)
        );
    }
}
