package app.di3;

import app.grid.widget.GridRowWidget;

public abstract class ProvideTcSettingsFactory implements Pf.d_2 {
    /**
     * Uses createHeaderWidget; the factory is the only input.
     */
    public static GridRowWidget.Companion.Factory provide(final WidgetFactory factory) {
        return (GridRowWidget.Companion.Factory) Pf.c_2.c(factory.createHeaderWidget());
    }
}
