/*
 * Supplies an EpisodePresenter from EpisodePresenterModule.episodePresenter, which creates a new
 * instance over a new EpisodeHolderFactory on each call; the result is returned after check.
 */
package app.binders.di;

import app.fentario.EpisodePresenter;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class EpisodePresenterProvider implements Provider<EpisodePresenter> {
    /**
     * Returns {@link EpisodePresenter} provided by delegates.
     */
    public static EpisodePresenter provide(EpisodePresenterModule episodePresenterModule) {
        return check(episodePresenterModule.episodePresenter());
    }
}
