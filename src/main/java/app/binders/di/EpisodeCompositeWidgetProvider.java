/*
 * Injection factory that builds the episode composite widget by passing the empty, default and
 * regular episode presenters to the episode presenter module.
 */
package app.binders.di;

import app.fentario.EpisodeDefaultPresenter;
import app.fentario.EpisodeEmptyPresenter;
import app.fentario.EpisodePresenter;
import javax.inject.Provider;
import app.grid.widget.EpisodeCompositeWidget;

import static inject.ProvisionChecks.check;

public abstract class EpisodeCompositeWidgetProvider implements Provider<EpisodeCompositeWidget> {
    /**
     * Returns {@link EpisodeCompositeWidget} provided by delegates.
     */
    public static EpisodeCompositeWidget provide(EpisodePresenterModule episodePresenterModule,
                                             EpisodeEmptyPresenter episodeEmptyPresenter, EpisodeDefaultPresenter episodeDefaultPresenter,
                                             EpisodePresenter episodePresenter) {
        // The module's result goes through check before it is returned. The presenters are passed
        // in the same order as this method's parameters.
        return check(episodePresenterModule.episodeWidget(
                episodeEmptyPresenter,
                episodeDefaultPresenter,
                episodePresenter));
    }
}
