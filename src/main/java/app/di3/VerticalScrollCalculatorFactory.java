/*
 * Supplies the VerticalScrollCalculator binding from the UI module's no-argument provider, turning
 * a null result into a NullPointerException.
 */
package app.di3;

import animation.VerticalScrollCalculator;

public abstract class VerticalScrollCalculatorFactory implements dagger.internal.Factory {
    public static VerticalScrollCalculator provideVerticalScrollCalculator(UiModule uiModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                uiModule.provideVerticalScrollCalculator()
        );
    }
}
