package app.playback

import model.PlaybackInfo
import playable.AudioTrackOption

/** The audio tracks the playing stream offers, as its playable lists them (one per id). */
class AudioTrackProvider {
    fun getAudioTracks(playbackInfo: PlaybackInfo?): List<AudioTrackOption> =
        playbackInfo?.content?.audio.orEmpty().distinctBy { it.id }
}
