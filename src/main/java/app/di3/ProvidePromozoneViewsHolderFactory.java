package app.di3;

import com.ixdezo.tv.ui.main.image_helper.PromozoneViewsHolder;

public abstract class ProvidePromozoneViewsHolderFactory implements dagger.internal.Factory {
    /**
     * Needs no inputs besides the module; result passes through checkNotNullFromProvides.
     */
    public static PromozoneViewsHolder provide(final UiModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePromozoneViewsHolder());
    }
}
