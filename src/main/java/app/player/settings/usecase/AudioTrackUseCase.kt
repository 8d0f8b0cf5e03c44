/*
 * Lists the audio tracks of the playback last recorded, then marks the session's preferred track
 * as the selected one when the stream offers it.
 */
package app.player.settings.usecase

import app.playback.AudioTrackProvider
import app.player.session.PlaybackSessionStore
import app.player.settings.repository.CurrentPlaybackRepository
import playable.AudioTrackOption
import userdefaults.UserDefaultsStorage

/** The current stream's audio tracks; the session's preferred track is the selected one where it is offered. */
class AudioTrackUseCase(
    private val audioTrackProvider: AudioTrackProvider,
    private val settingsStorage: UserDefaultsStorage,
    private val playbackSessionStore: PlaybackSessionStore,
    private val repository: CurrentPlaybackRepository,
) {
    fun audioTracks(): List<AudioTrackOption> {
        val tracks = audioTrackProvider.getAudioTracks(repository.getCurrentSettings())
        val preferred = playbackSessionStore.getPreferredAudioTrack()
        // With no preference, or a preference the stream lacks, the provider's own selection flags
        // are kept as they came.
        if (preferred == null || tracks.none { it.id == preferred }) return tracks
        // Exactly one track ends up selected: with tracks a and b and b preferred, a gets false
        // and b gets true.
        return tracks.map { it.copy(isSelected = it.id == preferred) }
    }
}
