package app.di3;

import animation.VerticalScrollCalculator;

public abstract class VerticalScrollCalculatorFactory implements dagger.internal.Factory {
    /**
     * The UI module builds this calculator with no extra inputs.
     */
    public static VerticalScrollCalculator provideVerticalScrollCalculator(UiModule uiModule) {
        // The cast pins the result to VerticalScrollCalculator.
        return (VerticalScrollCalculator) dagger.internal.Preconditions.checkNotNullFromProvides(
                uiModule.provideVerticalScrollCalculator()
        );
    }
}
