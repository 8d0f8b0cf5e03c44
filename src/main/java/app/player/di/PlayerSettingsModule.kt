/*
 * Builds the player-settings object graph by hand: each provide method constructs one object from
 * the dependencies it is given. A caller must therefore build dependencies first, for example the
 * in-memory data source, then the current-playback repository, then the use cases, the interactor
 * and the applier plugin. The current-playback repository is taken by the current-playback plugin,
 * the audio track use case and the interactor. Persisted settings go through a serializer-backed
 * data source and its repository. The settings list widget is assembled from a type delegate and a
 * value delegate.
 */
package app.player.di

import android.content.Context
import live.LiveRepository
import app.playback.AudioTrackProvider
import app.playback.TrackSelectionHelper
import app.player.session.PlaybackSessionStore
import app.settings.widget.SettingsWidget
import app.settings.adapters.TypeHolderFactory
import app.settings.adapters.TypeItemDelegate
import app.settings.adapters.ValueHolderFactory
import app.settings.adapters.ValueItemDelegate
import app.player.settings.interactor.PlayerSettingsInteractor
import app.settings.ui.SettingsPreviewBuilder
import app.player.settings.repository.CurrentPlaybackRepository
import app.player.settings.repository.PlaybackSettingsRepository
import app.player.settings.speed.SettingSpeedManager
import app.player.settings.speed.SettingSpeedManagerImpl
import app.player.settings.usecase.AudioTrackUseCase
import app.player.settings.usecase.PlaybackSpeedUseCase
import app.player.settings.usecase.QualityUseCase
import app.player.settings.usecase.SubtitleUseCase
import app.player.speed.PlaybackSpeedValuesProvider
import userdefaults.UserDefaultsStorage
import resources.ResourceProvider
import com.ixdezo.tv.player.settings.CurrentPlaybackPlugin
import com.ixdezo.tv.player.settings.SettingApplierPlugin
import widget.BaseItemDelegate as BaseItemBinder
import tv.oneplusone.player.ui.tv.settings.data.PlayerSettingsInteractorImpl
import tv.oneplusone.player.ui.tv.settings.data.respository.CurrentPlaybackInMemoryDataSource
import tv.oneplusone.player.ui.tv.settings.data.respository.CurrentPlaybackInMemoryRepository
import tv.oneplusone.player.ui.tv.settings.data.respository.CurrentPlaybackSettingsDataSource
import tv.oneplusone.player.ui.tv.settings.data.respository.CurrentPlaybackSettingsRepository
import tv.oneplusone.player.ui.tv.settings.data.respository.PlaybackSettingsSerializer
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview

/**
 * Holds no state: every call builds a new instance. Whether consumers share one instance depends
 * on the caller reusing the result.
 */
class PlayerSettingsModule {

    fun provideAudioTrackProvider() = AudioTrackProvider()

    /**
     * Needs the repository from provideCurrentPlayableRepository, so that method has to run before
     * this one.
     */
    fun provideAudioTrackUseCase(
        audioTrackProvider: AudioTrackProvider,
        settingsStorage: UserDefaultsStorage,
        playbackSessionStore: PlaybackSessionStore,
        repository: CurrentPlaybackRepository
    ) = AudioTrackUseCase(audioTrackProvider, settingsStorage, playbackSessionStore, repository)

    /**
     * Root of the current-playback chain; provideCurrentPlayableRepository wraps the instance
     * returned here.
     */
    fun provideInMemoryDataSource() = CurrentPlaybackInMemoryDataSource()

    fun provideCurrentPlaybackPlugin(
        currentPlaybackRepository: CurrentPlaybackRepository
    ) = CurrentPlaybackPlugin(currentPlaybackRepository)

    /**
     * Creates a new PlaybackSettingsSerializer on every call instead of taking one as a parameter.
     */
    fun provideCurrentPlaybackSettingsDataSource(
        context: Context
    ) = CurrentPlaybackSettingsDataSource(
        PlaybackSettingsSerializer(), context
    )

    /**
     * Returns the PlaybackSettingsRepository interface, which is the type
     * provideSettingsInteractor asks for.
     */
    fun provideCurrentPlaybackSettingsRepository(
        currentPlaybackSettingsDataSource: CurrentPlaybackSettingsDataSource
    ): PlaybackSettingsRepository = CurrentPlaybackSettingsRepository(
        currentPlaybackSettingsDataSource
    )

    fun providePlaybackSpeedUseCase(
        provideDefaultPlaybackSpeedValues: PlaybackSpeedValuesProvider,
        resourcesProvider: ResourceProvider,
        sessionStore: PlaybackSessionStore,
        liveRepository: LiveRepository
    ) = PlaybackSpeedUseCase(
        provideDefaultPlaybackSpeedValues,
        resourcesProvider,
        sessionStore,
        liveRepository
    )

    /**
     * The quality and subtitle use cases and the applier plugin all take a TrackSelectionHelper,
     * so the same helper can be passed to each.
     */
    fun provideQualityUseCase(trackSelectorHelper: TrackSelectionHelper) =
        QualityUseCase(trackSelectorHelper)

    /**
     * Needs the results of provideSettingsInteractor and provideSettingSpeedManager, so both have
     * to be built first.
     */
    fun provideSettingApplierPlugin(
        settingsInteractor: PlayerSettingsInteractor,
        trackSelectorHelper: TrackSelectionHelper,
        settingSpeedManager: SettingSpeedManager,
    ) = SettingApplierPlugin(settingsInteractor, trackSelectorHelper, settingSpeedManager)

    /**
     * Combines both repositories and all four use cases behind the PlayerSettingsInteractor
     * interface. Arguments go to the implementation in the order they are declared here.
     */
    fun provideSettingsInteractor(
        currentPlayableRepository: CurrentPlaybackRepository,
        currentPlaybackSettingsRepository: PlaybackSettingsRepository,
        audioTrackUseCase: AudioTrackUseCase,
        playbackSpeedUseCase: PlaybackSpeedUseCase,
        qualityUseCase: QualityUseCase,
        subtitleUseCase: SubtitleUseCase,
    ): PlayerSettingsInteractor = PlayerSettingsInteractorImpl(
        currentPlayableRepository,
        currentPlaybackSettingsRepository,
        audioTrackUseCase,
        playbackSpeedUseCase,
        qualityUseCase,
        subtitleUseCase
    )

    fun provideResourceTextProvider(resourcesProvider: ResourceProvider) =
        SettingsPreviewBuilder(resourcesProvider)

    fun provideSubtitleUseCase(
        trackSelectorHelper: TrackSelectionHelper,
        resourcesProvider: ResourceProvider,
    ) =
        SubtitleUseCase(trackSelectorHelper, resourcesProvider)

    /**
     * Wraps the in-memory data source and exposes it as CurrentPlaybackRepository, the type that
     * the audio track use case, the plugin and the interactor take.
     */
    fun provideCurrentPlayableRepository(
        currentPlaybackInMemoryDataSource: CurrentPlaybackInMemoryDataSource
    ): CurrentPlaybackRepository = CurrentPlaybackInMemoryRepository(
        currentPlaybackInMemoryDataSource
    )

    /**
     * The same PlaybackSessionStore type is also taken by the audio track and playback speed use
     * cases.
     */
    fun provideSettingSpeedManager(playbackSessionStore: PlaybackSessionStore): SettingSpeedManager {
        return SettingSpeedManagerImpl(playbackSessionStore)
    }

    /**
     * Each call pairs the delegate with its own new holder factory.
     */
    fun provideSettingsTypeItemBinder(): TypeItemDelegate {
        return TypeItemDelegate(
            factory = TypeHolderFactory()
        )
    }

    fun provideSettingsValueItemBinder(): ValueItemDelegate {
        return ValueItemDelegate(
            factory = ValueHolderFactory()
        )
    }

    fun provideSettingsAdapter(
        settingsTypeItemBinder: TypeItemDelegate,
        settingsValueItemBinder: ValueItemDelegate,
    ): SettingsWidget {
        // The type delegate comes first and the value delegate second. The list is cast to the
        // BaseItemBinder element type that the widget expects.
        return SettingsWidget(
            delegates = listOf(
                settingsTypeItemBinder,
                settingsValueItemBinder,
            ) as List<BaseItemBinder>
        )
    }
}
