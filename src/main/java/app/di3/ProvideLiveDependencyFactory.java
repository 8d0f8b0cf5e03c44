package app.di3;

import toast.LiveDependency;

public abstract class ProvideLiveDependencyFactory implements dagger.internal.Factory {
    /**
     * The live dependency is built by the module alone, via checkNotNullFromProvides.
     */
    public static LiveDependency provide(final UiModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLiveDependency());
    }
}
