package app.di3;

import animation.VerticalScrollCalculator;

public abstract class VerticalScrollCalculatorFactory implements Pf.d_2 {
    /**
     * The UI module builds this calculator with no extra inputs.
     */
    public static VerticalScrollCalculator provideVerticalScrollCalculator(UiModule uiModule) {
        // The cast pins the result to VerticalScrollCalculator.
        return (VerticalScrollCalculator) Pf.c_2.c(
                uiModule.provideVerticalScrollCalculator()
        );
    }
}
