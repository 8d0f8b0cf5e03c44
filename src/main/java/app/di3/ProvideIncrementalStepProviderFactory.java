package app.di3;

import app.player.live.IncrementalStepProvider;

public abstract class ProvideIncrementalStepProviderFactory implements dagger.internal.Factory {
    /**
     * The step provider needs only the module; result passes through checkNotNullFromProvides.
     */
    public static IncrementalStepProvider provide(final UiModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSeekIncrementalStepProvider());
    }
}
