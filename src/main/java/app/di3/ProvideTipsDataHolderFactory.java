package app.di3;

import toast.TipsDataHolder;

public abstract class ProvideTipsDataHolderFactory implements dagger.internal.Factory {
    /**
     * The tips data holder is built by the module alone, via checkNotNullFromProvides.
     */
    public static TipsDataHolder provide(final UiModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTipsDataHolder());
    }
}
