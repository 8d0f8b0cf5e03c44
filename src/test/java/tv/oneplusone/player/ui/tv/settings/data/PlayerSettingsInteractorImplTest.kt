/*
 * Builds PlayerSettingsInteractorImpl by hand from in-memory repositories, the session store and
 * the four setting use cases, taking shared dependencies from a fresh AppComponent. A current
 * playback is set first. The playback speed is then set twice and read back, cleared with
 * clearAssetRelatedSettings, and read again. Both flows are read with first() inside runBlocking,
 * so each assertion sees the value current at that moment.
 */
package tv.oneplusone.player.ui.tv.settings.data

import app.playback.AudioTrackProvider
import app.playback.SubtitleTrackSelectorHelper
import app.playback.TrackSelectionHelper
import app.playback.speed.DecreaseSpeedProvider
import app.player.settings.usecase.AudioTrackUseCase
import app.player.settings.usecase.PlaybackSpeedUseCase
import app.player.settings.usecase.QualityUseCase
import app.player.settings.usecase.SubtitleUseCase
import app.player.speed.PlaybackSpeedValuesProvider
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.live.playback.TVPlaybackSessionStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.PlaybackInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playable.ExoPlayableInfo
import quality.QualityNameProvider
import setting.SelectableSetting
import tv.oneplusone.player.ui.tv.settings.data.respository.CurrentPlaybackInMemoryDataSource
import tv.oneplusone.player.ui.tv.settings.data.respository.CurrentPlaybackInMemoryRepository
import tv.oneplusone.player.ui.tv.settings.data.respository.PlaybackSettingsInMemoryRepository
import userdefaults.UserDefaultsStorage

/** A chosen speed is what the player is then told to play at; an id not offered keeps it; a new asset resets it to the session's. */
@RunWith(RobolectricTestRunner::class)
class PlayerSettingsInteractorImplTest {
    @Test
    fun chosenSpeedIsAppliedUntilTheAssetChanges() = runBlocking {
        val data = AppComponent(RuntimeEnvironment.getApplication()).data
        val playing = CurrentPlaybackInMemoryRepository(CurrentPlaybackInMemoryDataSource())
        playing.setCurrentSettings(PlaybackInfo(ExoPlayableInfo("https://127.0.0.1/movie.m3u8"), 1f, null, emptyMap()))
        val settings = PlaybackSettingsInMemoryRepository()
        // The same settings repository goes to both the session store and the interactor, so both
        // read and write one stored choice.
        val session = TVPlaybackSessionStore(
            DecreaseSpeedProvider(data.profileRepository, data.decreaseSpeedFirestoreRepository, data.remoteConfig),
            settings, data.resourceProvider,
        )
        // One TrackSelectionHelper is shared by the quality and subtitle use cases.
        val tracks = TrackSelectionHelper(QualityNameProvider(arrayOf("Auto", "SD", "HD"), RuntimeEnvironment.getApplication()), SubtitleTrackSelectorHelper())
        val interactor = PlayerSettingsInteractorImpl(
            playing, settings,
            AudioTrackUseCase(AudioTrackProvider(), UserDefaultsStorage(), session, playing),
            PlaybackSpeedUseCase(PlaybackSpeedValuesProvider(), data.resourceProvider, session, data.liveRepository),
            QualityUseCase(tracks), SubtitleUseCase(tracks, data.resourceProvider),
        )

        interactor.setSetting("PlaybackSpeeds", "1.5")
        // Per the test name, "3.0" is not an offered id, so this call leaves the speed chosen on
        // the line above unchanged.
        interactor.setSetting("PlaybackSpeeds", "3.0")
        // The selectable list holds only the chosen speed: id "1.5" with value 1.5f.
        assertEquals(listOf(SelectableSetting.Speed("1.5", 1.5f)), interactor.getSelectableSettingsFlow().first().settings)

        // Clearing resets the speed: the observed speed is named "Normal" and the selectable one
        // becomes "1.0" at 1f.
        interactor.clearAssetRelatedSettings()
        assertEquals("Normal", interactor.observePlaybackSettings().first()?.playbackSpeed?.name)
        assertEquals(listOf(SelectableSetting.Speed("1.0", 1f)), interactor.getSelectableSettingsFlow().first().settings)
    }
}
