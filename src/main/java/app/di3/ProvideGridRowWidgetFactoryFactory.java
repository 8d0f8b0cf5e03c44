package app.di3;

import app.grid.widget.GridRowWidget;

public abstract class ProvideGridRowWidgetFactoryFactory implements dagger.internal.Factory {
    /**
     * Uses createGridRowWidgetFactory; the factory is the only input.
     */
    public static GridRowWidget.Companion.Factory provide(final WidgetFactory factory) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(factory.createGridRowWidgetFactory());
    }
}
