/*
 * Supplies the AcceleratedScrollCalculator binding by asking the UI module for its horizontal
 * scroll calculator and rejecting a null result.
 */
package app.di3;

import app.recycler.animation.AcceleratedScrollCalculator;

public abstract class AcceleratedScrollCalculatorFactory implements dagger.internal.Factory {
    public static AcceleratedScrollCalculator provideAcceleratedScrollCalculator(UiModule uiModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                uiModule.provideHorizontalScrollCalculator()
        );
    }
}
