/*
 * Supplies a SeekController through UiModule.provideSeekIncrementalStepManager. It is built on an
 * IncrementalStepProvider of the type that ProvideIncrementalStepProviderFactory returns.
 */
package app.di3;

import app.player.live.IncrementalStepProvider;
import app.player.seek.SeekController;

public abstract class ProvideSeekControllerFactory implements dagger.internal.Factory {
    /**
     * The step provider goes to provideSeekIncrementalStepManager.
     */
    public static SeekController provide(final UiModule module, final IncrementalStepProvider incrementalStepProvider) {
        // A null controller throws a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSeekIncrementalStepManager(incrementalStepProvider));
    }
}
