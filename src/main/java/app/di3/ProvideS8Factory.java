package app.di3;

import tv.analytics.keys.NavigationHistory;

public abstract class ProvideS8Factory implements Pf.d_2 {
    /**
     * Navigation history is supplied by the menu component, via Pf.c_2.c.
     */
    public static NavigationHistory provide(final MenuComponent component) {
        return (NavigationHistory) Pf.c_2.c(component.provideNavigationHistory());
    }
}
