package app.binders.di;

import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.CompilationAdultSquareRowBinder;

import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class CompilationAdultSquareRowBinderProvider implements Provider<CompilationAdultSquareRowBinder> {
    /**
     * Returns {@link CompilationAdultSquareRowBinder} provided by delegates.
     */
    public static CompilationAdultSquareRowBinder provide(GridRowBindersModule gridRowBindersModule) {
        // Each call asks gridRowBindersModule again; whether the binder is shared is up to that
        // module, not here.
        return check(gridRowBindersModule.provideCompilationsSquareRowBinder());
    }
}
