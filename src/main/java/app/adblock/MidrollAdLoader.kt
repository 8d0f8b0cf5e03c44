/*
 * Resolves a midroll ad stream URL from the VAST config. It asks the repository for the configured
 * live-channel asset at a time shifted by whole hours, turns a silence play type into an error,
 * and returns the first playback URL. On success it also starts a separate request for the trigger
 * channel. Network work runs on the io scheduler once the caller subscribes.
 */
package app.adblock

import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.live.epg.PlayType
import com.ixdezo.android.domain.model.play.PlayableInfo
import com.ixdezo.config.firebase.model.vast.MdConfig
import com.ixdezo.config.firebase.model.vast.VastConfig
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import app.playable.PlayableInfoRepository
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

class MidrollAdLoader(
    private val playableInfoRepository: PlayableInfoRepository
) {

    /**
     * Fails fast with IllegalArgumentException when the asset id is null or empty, so no request
     * is made.
     */
    fun loadMidroll(vastConfig: VastConfig): Single<String> {
        val assetId = vastConfig.md?.pbConfig?.id
        if (assetId.isNullOrEmpty()) {
            return Single.error(IllegalArgumentException("Midroll asset id is empty"))
        }

        // The md!! cannot throw here, because a non-empty assetId already proves md was non-null.
        return playableInfoRepository.getPlayableInfo(Asset.AssetType.LIVE_CHANNEL, assetId, computeTimeShiftMillis(vastConfig.md!!), 0, null, "")
            .subscribeOn(Schedulers.io())
            .flatMap { checkPlayable(it) }
            .map { firstFileUrl(it) }
            .doOnSuccess { triggerLiveLoad(vastConfig, it) }
    }

    /**
     * Returns the current time plus shf hours; shf of -2 gives two hours ago, and a missing shf
     * gives now.
     */
    private fun computeTimeShiftMillis(config: MdConfig): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR_OF_DAY, config.pbConfig?.shf ?: 0)
        return calendar.timeInMillis
    }

    /**
     * An error here skips the map and doOnSuccess steps, so no URL is emitted and no trigger load
     * starts.
     */
    private fun checkPlayable(playableInfo: PlayableInfo): Single<PlayableInfo> {
        return if (playableInfo.playType != PlayType.SILENCE) {
            Single.just(playableInfo)
        } else {
            Single.error(IllegalStateException("Silence play type"))
        }
    }

    /**
     * first() throws on an empty playback list, and the Single reports that as an error.
     */
    private fun firstFileUrl(playableInfo: PlayableInfo): String {
        return playableInfo.playbackList.first().url
    }

    private fun triggerLiveLoad(config: VastConfig, adUrl: String) {
        loadLiveChannel(config.trigger.id)
    }

    /**
     * Runs as its own subscription, not tied to the returned Single, and its failures never reach
     * the caller.
     */
    private fun loadLiveChannel(id: String) {
        playableInfoRepository.getPlayableInfo(Asset.AssetType.LIVE_CHANNEL, id, null, 0, null, "")
            .subscribeOn(Schedulers.io())
            // errors are ignored
            .subscribeBy(onError = { })
    }
}
