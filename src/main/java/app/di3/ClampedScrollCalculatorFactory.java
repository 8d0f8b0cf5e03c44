/*
 * Builds the ClampedScrollCalculator binding by combining the accelerated and vertical scroll
 * calculators through the UI module's provideNoAnimationScrollCalculator.
 */
package app.di3;

import app.recycler.animation.AcceleratedScrollCalculator;
import app.recycler.animation.ClampedScrollCalculator;
import animation.VerticalScrollCalculator;

public abstract class ClampedScrollCalculatorFactory implements dagger.internal.Factory {
    /**
     * Both calculators must already be bound in the graph; this method forwards them in the order
     * accelerated, then vertical.
     */
    public static ClampedScrollCalculator provideClampedScrollCalculator(UiModule uiModule, AcceleratedScrollCalculator acceleratedScrollCalculator, VerticalScrollCalculator verticalScrollCalculator) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                uiModule.provideNoAnimationScrollCalculator(acceleratedScrollCalculator, verticalScrollCalculator)
        );
    }
}
