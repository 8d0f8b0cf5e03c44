package app.di3;

public abstract class ProvideGridItemMapperFactory implements dagger.internal.Factory {
    /**
     * The mapper is obtained from menuComponent and passed through checkNotNullFromProvides.
     */
    public static com.ixdezo.tv.ui.main.grid.util.GridItemMapper provide(final MenuComponent menuComponent) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(menuComponent.provideGridItemMapper());
    }
}
