/*
 * Builds an OrientationScrollCalculator by passing the accelerated and default scroll
 * collaborators to UiModule.provideDefaultScrollCalculator.
 */
package app.di3;

import app.recycler.animation.AcceleratedScrollCalculator;
import app.recycler.animation.DefaultScrollBehavior;
import app.recycler.animation.OrientationScrollCalculator;

public abstract class OrientationScrollCalculatorProvider implements dagger.internal.Factory {
    /**
     * The method is static on an abstract class, so callers never create the provider. If the
     * module returns null, checkNotNullFromProvides throws a NullPointerException instead of
     * handing null on.
     */
    public static OrientationScrollCalculator provide(UiModule instance,
                                                      AcceleratedScrollCalculator zoneZeroCalculator, DefaultScrollBehavior defaultCalculator) {
        // The AcceleratedScrollCalculator, named zoneZeroCalculator, goes first and the
        // DefaultScrollBehavior second, matching the parameters of provideDefaultScrollCalculator.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDefaultScrollCalculator(zoneZeroCalculator, defaultCalculator));
    }
}
