package app.di3;

import tv.analytics.keys.NavigationHistory;

public abstract class ProvideNavigationHistoryFactory implements dagger.internal.Factory {
    /**
     * Navigation history is supplied by the menu component, via checkNotNullFromProvides.
     */
    public static NavigationHistory provide(final MenuComponent component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideNavigationHistory());
    }
}
