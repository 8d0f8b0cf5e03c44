package app.di3;

import focus.GridAdapterFocusPositionHolder;

public abstract class ProvideVcRepositoryFactory implements Pf.d_2 {
    /**
     * Delegates to the menu component; the holder comes back through Pf.c_2.c.
     */
    public static GridAdapterFocusPositionHolder provide(final MenuComponent component) {
        return (GridAdapterFocusPositionHolder) Pf.c_2.c(component.provideGridAdapterFocusPositionHolder());
    }
}
