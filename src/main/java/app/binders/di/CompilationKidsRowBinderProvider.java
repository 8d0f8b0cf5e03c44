package app.binders.di;

import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.CompilationKidsRowBinder;

import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class CompilationKidsRowBinderProvider implements Provider<CompilationKidsRowBinder> {
    /**
     * Returns {@link CompilationKidsRowBinder} provided by delegates.
     */
    public static CompilationKidsRowBinder provide(
        GridRowBindersModule gridRowBindersModule) {
        // Each call asks gridRowBindersModule again; whether the binder is shared is up to that
        // module.
        return check(gridRowBindersModule.provideCompilationsKidsRowBinder());
    }
}
