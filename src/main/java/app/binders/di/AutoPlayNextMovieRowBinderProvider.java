/*
 * Gives the injector an AutoPlayNextMovieRowBinder by calling
 * GridRowBindersModule.provideAutoPlayNextMovieRowBinder on each provide call; nothing is cached
 * here, and the value passes through check before it is returned.
 */
package app.binders.di;

import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.AutoPlayNextMovieRowBinder;

import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class AutoPlayNextMovieRowBinderProvider implements Provider<AutoPlayNextMovieRowBinder> {
    /**
     * Returns {@link AutoPlayNextMovieRowBinder} provided by delegates.
     */
    public static AutoPlayNextMovieRowBinder provide(GridRowBindersModule gridRowBindersModule) {
        return check(gridRowBindersModule.provideAutoPlayNextMovieRowBinder());
    }
}
