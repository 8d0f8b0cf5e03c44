package app.di3;

import app.player.live.IncrementalStepProvider;
import app.player.seek.SeekController;

public abstract class ProvideI9Factory implements Pf.d_2 {
    /**
     * The step provider goes to provideSeekIncrementalStepManager; the result is cast to
     * SeekController.
     */
    public static SeekController provide(final UiModule module, final IncrementalStepProvider incrementalStepProvider) {
        return (SeekController) Pf.c_2.c(module.provideSeekIncrementalStepManager(incrementalStepProvider));
    }
}
