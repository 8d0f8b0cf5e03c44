/*
 * Supplies an EpisodeRowBinder from GridRowBindersModule.provideEpisodeRowBinder on each provide
 * call, apart from the episode presenters that EpisodePresenterModule builds; the result goes
 * through check.
 */
package app.binders.di;

import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.EpisodeRowBinder;

import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class EpisodeRowBinderProvider implements Provider<EpisodeRowBinder> {
    /**
     * Returns {@link EpisodeRowBinder} provided by delegates.
     */
    public static EpisodeRowBinder provide(GridRowBindersModule gridRowBindersModule) {
        return check(gridRowBindersModule.provideEpisodeRowBinder());
    }
}
