/*
 * Supplies an EpisodeDefaultPresenter from EpisodePresenterModule.defaultPresenter, which builds a
 * new presenter over a new EpisodeDefaultHolderFactory on every call; the result passes through
 * check.
 */
package app.binders.di;

import app.fentario.EpisodeDefaultPresenter;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class EpisodeDefaultPresenterProvider implements Provider<EpisodeDefaultPresenter> {
    /**
     * Returns {@link EpisodeDefaultPresenter} provided by delegates.
     */
    public static EpisodeDefaultPresenter provide(EpisodePresenterModule episodePresenterModule) {
        return check(episodePresenterModule.defaultPresenter());
    }
}
