package app.di3;

import app.tv.grid.GridRowController;

public abstract class ProvideNcSettingsFactory implements Pf.d_2 {
    /**
     * Uses createPlaceholderWidget; no arguments besides the factory are involved.
     */
    public static GridRowController.Companion.Factory provide(final WidgetFactory factory) {
        return (GridRowController.Companion.Factory) Pf.c_2.c(factory.createPlaceholderWidget());
    }
}
