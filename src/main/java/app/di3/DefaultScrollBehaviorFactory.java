/*
 * Supplies the DefaultScrollBehavior binding from the UI module's
 * provideOldAnimationScrollCalculator, which takes no arguments, after a non-null check.
 */
package app.di3;

import app.recycler.animation.DefaultScrollBehavior;

public abstract class DefaultScrollBehaviorFactory implements dagger.internal.Factory {
    public static DefaultScrollBehavior provideDefaultScrollBehavior(UiModule uiModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                uiModule.provideOldAnimationScrollCalculator()
        );
    }
}
