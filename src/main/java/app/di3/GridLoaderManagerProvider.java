package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.util.manager.loader.GridLoaderManager;

public abstract class GridLoaderManagerProvider implements Provider {
    /**
     * UiModule builds the GridLoaderManager with no inputs, and the result is null-checked.
     */
    public static GridLoaderManager provide(UiModule uiModule) {
        return Preconditions.checkNotNull(uiModule.provideGridLoaderManager());
    }
}
