package app.di3;

import live.LiveDependency;

public abstract class ProvideE9Factory implements Pf.d_2 {
    /**
     * The live dependency is built by the module alone, via Pf.c_2.c.
     */
    public static LiveDependency provide(final UiModule module) {
        return (LiveDependency) Pf.c_2.c(module.provideLiveDependency());
    }
}
