package app.binders.di

import app.fentario.EpisodeDefaultHolderFactory
import app.fentario.EpisodeDefaultPresenter
import app.fentario.EpisodeEmptyHolderFactory
import app.fentario.EpisodeEmptyPresenter
import app.fentario.EpisodeHolderFactory
import app.fentario.EpisodePresenter
import app.grid.widget.EpisodeCompositeWidget

/** The episode row's empty, placeholder and episode card presenters over their holder factories, and the row's widget over them (the providers' module). */
class EpisodePresenterModule {
    fun emptyPresenter() = EpisodeEmptyPresenter(EpisodeEmptyHolderFactory())

    fun defaultPresenter() = EpisodeDefaultPresenter(EpisodeDefaultHolderFactory())

    fun episodePresenter() = EpisodePresenter(EpisodeHolderFactory())

    fun episodeWidget(empty: EpisodeEmptyPresenter, default: EpisodeDefaultPresenter, episode: EpisodePresenter) =
        EpisodeCompositeWidget(listOf(empty, default, episode))
}
