package app.di3;

import focus.GridAdapterFocusPositionHolder;

public abstract class ProvideGridAdapterFocusPositionHolderFactory implements dagger.internal.Factory {
    /**
     * Delegates to the menu component; the holder comes back through checkNotNullFromProvides.
     */
    public static GridAdapterFocusPositionHolder provide(final MenuComponent component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideGridAdapterFocusPositionHolder());
    }
}
