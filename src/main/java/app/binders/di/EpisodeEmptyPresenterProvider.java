/*
 * Supplies an EpisodeEmptyPresenter from EpisodePresenterModule.emptyPresenter, which constructs a
 * new presenter with its own EpisodeEmptyHolderFactory each time provide runs.
 */
package app.binders.di;

import app.fentario.EpisodeEmptyPresenter;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class EpisodeEmptyPresenterProvider implements Provider<EpisodeEmptyPresenter> {
    /**
     * Returns {@link EpisodeEmptyPresenter} provided by delegates.
     */
    public static EpisodeEmptyPresenter provide(EpisodePresenterModule episodePresenterModule) {
        return check(episodePresenterModule.emptyPresenter());
    }
}
