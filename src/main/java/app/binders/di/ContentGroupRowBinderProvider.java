package app.binders.di;

import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.ContentGroupRowBinder;

import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class ContentGroupRowBinderProvider implements Provider<ContentGroupRowBinder> {
    /**
     * Returns {@link ContentGroupRowBinder} provided by delegates.
     */
    public static ContentGroupRowBinder provide(GridRowBindersModule gridRowBindersModule) {
        // Each call asks gridRowBindersModule again; whether the binder is shared is up to that
        // module.
        return check(gridRowBindersModule.provideCompilationsAdultRowBinder());
    }
}
