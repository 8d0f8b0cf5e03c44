/*
 * Fills the audio tracks of a virtual-channel playable when its media source is created. The
 * tracks come from remembered VOD info. lastItemInfo is the shared state: rememberItemInfo writes
 * it, while applyAudioTracks and the asset check in onMediaSourceCreated read it. When the
 * remembered asset id matches the playable, tracks are applied at once. Otherwise VOD details are
 * fetched on the io scheduler for the current program, or for the playable's asset. The result is
 * observed back on the calling looper before it is remembered and applied. A remote config boolean
 * read at construction decides whether the plugin is enabled.
 */
package app.player.plugin

import io.reactivex.schedulers.Schedulers
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import androidx.media3.exoplayer.source.MediaSource
import com.ixdezo.android.domain.model.asset.info.AudioLocalization
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.tv.common.model.vod.VodDetails
import com.ixdezo.tv.usecase.GetVodDetailUseCase
import com.ixdezo.config.firebase.RemoteConfigFacade
import engine.PlayerEngine
import live.LiveRepository
import logging.Logger
import options.VirtualChannelOption
import playback.AudioTrackOption
import playback.ExoPlayableInfo
import app.playerplugin.NamedPlayerPlugin
import io.reactivex.Single
import app.player.session.PlaybackSessionStore
import tv.oneplusone.player.core.model.AudioTrackType

/**
 * Virtual audio track plugin.
 * Handles automatic restoration of virtual channel audio track.
 */
class VirtualAudioTrackPlugin(
    private val getVodDetailUseCase: GetVodDetailUseCase,
    private val playbackSessionStore: PlaybackSessionStore,
    private val liveRepository: LiveRepository,
    remoteConfigFacade: RemoteConfigFacade,
) : NamedPlayerPlugin {

    /**
     * Null until the first fetch result is remembered. Its lastAssetId decides whether
     * onMediaSourceCreated can skip fetching.
     */
    private var lastItemInfo: VirtualChannelItemInfo? = null

    /**
     * Read once per instance, so later remote config changes do not alter isEnabled for this
     * plugin.
     */
    private val audioTrackEnabled: Boolean = remoteConfigFacade.getBoolean("virtual_audio_track_plugin")

    override val priority: Int
        get() = 0

    override val name: String
        get() = NAME

    override val isEnabled: Boolean
        get() = audioTrackEnabled

    /**
     * Each localization becomes a MEDIA_SOURCE track, marked selected only when its id equals
     * lastAudioTrack. For example, ids "a","b" with lastAudioTrack "b" select only "b". A null
     * lastAudioTrack selects none, and null localizations give an empty list.
     */
    private fun mapAudioTracks(info: VirtualChannelItemInfo): List<AudioTrackOption> =
        info.audioLocalisations?.map { audio ->
            AudioTrackOption(
                id = audio.id,
                source = audio.language,
                type = AudioTrackType.MEDIA_SOURCE,
                isSelected = audio.id == info.lastAudioTrack,
            )
        } ?: emptyList()

    /**
     * Re-populates audio tracks from last known VOD data.
     */
    private fun applyAudioTracks(playerEngine: PlayerEngine, playable: ExoPlayableInfo) {
        // Seeds the session preference only when none is stored, using the first localization's
        // id. With no localizations, null is stored.
        if (playbackSessionStore.getPreferredAudioTrack() == null) {
            val audioTrackId = lastItemInfo?.audioLocalisations?.firstOrNull()?.id
            playbackSessionStore.setPreferredAudioTrack(audioTrackId)
        }
        val audioTracks = lastItemInfo?.let { mapAudioTracks(it) } ?: emptyList()
        // Replaces the playable's audio tracks entirely, so an unknown lastItemInfo leaves the
        // playable with no tracks.
        playerEngine.updatePlayable(playable.copy(audioTracks = audioTracks))
    }

    /**
     * A null or blank id acts as a wildcard: ("", "x") and (null, "y") match, ("x", "y") does not,
     * and ("x", "x") does.
     */
    private fun idsMatch(id1: String?, id2: String?): Boolean {
        val id1Empty = id1.isNullOrBlank()
        val id2Empty = id2.isNullOrBlank()
        return if (id1Empty || id2Empty) {
            true
        } else {
            id1 == id2
        }
    }

    /**
     * Both subscription and observation of the use case are placed on the io scheduler.
     * mapVodDetails and errorItemInfo are passed to the next stages.
     */
    private fun fetchVodInfo(id: String): Single<VirtualChannelItemInfo> = getVodDetailUseCase
        .execute(id)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .F(::mapVodDetails)
        .K(::errorItemInfo)

    /**
     * Copies the last audio track id, the localizations and the asset id straight from the VOD
     * details.
     */
    private fun mapVodDetails(it: VodDetails): VirtualChannelItemInfo {
        return VirtualChannelItemInfo(
            lastAudioTrack = it.lastAudioTrackId,
            audioLocalisations = it.audioLocalization,
            lastAssetId = it.id,
        )
    }

    /**
     * Ignores the throwable and returns info with every field null.
     */
    private fun errorItemInfo(it: Throwable): VirtualChannelItemInfo {
        return VirtualChannelItemInfo(
            lastAudioTrack = null,
            audioLocalisations = null,
            lastAssetId = null,
        )
    }

    fun ExoPlayableInfo.isVirtualChannel(): Boolean = playbackParams.options.contains(VirtualChannelOption)

    /**
     * The null-fields info from errorItemInfo has a null asset id and no tracks. Against known
     * tracks it therefore counts as the same asset, keeping those tracks and setting
     * lastAudioTrack to null.
     */
    private fun rememberItemInfo(info: VirtualChannelItemInfo) {
        // For the same asset with fewer tracks than already known, keep the known tracks
        // and only take over the last audio track.
        val newTracks = mapAudioTracks(info)
        val knownTracks = lastItemInfo?.let { mapAudioTracks(it) } ?: emptyList()
        // Example: the known asset has 3 tracks and new info for the same asset has 1, so the 3
        // tracks stay and only lastAudioTrack is taken over.
        if (idsMatch(lastItemInfo?.lastAssetId, info.lastAssetId) && newTracks.size < knownTracks.size) {
            lastItemInfo = lastItemInfo?.copy(lastAudioTrack = info.lastAudioTrack)
        } else {
            // A different asset, or at least as many tracks, replaces the remembered info
            // wholesale.
            lastItemInfo = info
        }
    }

    /**
     * Applies the audio tracks of the current virtual channel item, loading its VOD info when it is not known yet.
     */
    override fun onMediaSourceCreated(playerEngine: PlayerEngine, mediaSource: MediaSource) {
        val playable = playerEngine.currentPlayable
        if (playable != null && playable.isVirtualChannel()) {
            Logger.log("onPreparedToPlay: ${lastItemInfo?.lastAssetId} : ${playable.assetId}")
            // The remembered lastAssetId comes from VodDetails.id, so this skip only works when
            // that id equals the playable's assetId.
            if (lastItemInfo?.lastAssetId == playable.assetId) {
                applyAudioTracks(playerEngine, playable)
            } else {
                val program: Program? = liveRepository.getCurrentProgram()
                // The current program's id takes precedence over the playable's asset id as the
                // VOD id to fetch.
                val id = program?.id?.id ?: playable.assetId
                // Results are delivered through an Executor that posts to this handler, so the
                // steps after observeOn run on the caller's looper thread, or on the main thread
                // when the caller has no looper.
                val callerHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
                fetchVodInfo(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(Executor { callerHandler.post(it) }))
                    .t(::rememberItemInfo)
                    .R { applyAudioTracks(playerEngine, playable) }
            }
        }
    }

    companion object {
        private const val NAME = "VirtualAudioTrackPlugin"
    }

    /**
     * Every field is nullable and defaults to null. copy is used in rememberItemInfo to change
     * only the last audio track.
     */
    data class VirtualChannelItemInfo(
        val lastAudioTrack: String? = null,
        val audioLocalisations: List<AudioLocalization>? = null,
        val lastAssetId: String? = null,
    )
}
