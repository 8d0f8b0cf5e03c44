package app.di3;

import app.player.live.IncrementalStepProvider;

public abstract class ProvideIaFactory implements Pf.d_2 {
    /**
     * The step provider needs only the module; result passes through Pf.c_2.c.
     */
    public static IncrementalStepProvider provide(final UiModule module) {
        return (IncrementalStepProvider) Pf.c_2.c(module.provideSeekIncrementalStepProvider());
    }
}
