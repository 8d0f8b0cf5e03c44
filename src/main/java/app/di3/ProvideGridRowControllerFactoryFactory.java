package app.di3;

import app.tv.grid.GridRowController;

public abstract class ProvideGridRowControllerFactoryFactory implements dagger.internal.Factory {
    /**
     * Uses createGridRowControllerFactory; no arguments besides the factory are involved.
     */
    public static GridRowController.Companion.Factory provide(final WidgetFactory factory) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(factory.createGridRowControllerFactory());
    }
}
