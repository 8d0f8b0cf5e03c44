package com.ixdezo.tv.player.lastlocation

import app.player.seek.SeekController
import assets.LocationStore
import com.ixdezo.android.domain.model.play.LastLocationPlayerStatus
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.player.settings.interactor.PlayerSettingsInteractor

/** A playback position to store: the asset, the time (ms) played since the last report, the position (ms). */
data class LastLocation(val assetId: String, val interval: Long, val lastLocation: Long)

/**
 * Keeps where the viewer stopped in each asset and reports it to the backend, at most once per
 * heartbeat interval (the playable info's, in seconds; 0 reports every save).
 */
class LastLocationHandler(
    private val locationStore: LocationStore,
    private val seekController: SeekController,
    private val settingsInteractor: PlayerSettingsInteractor
) {
    private val positions = HashMap<String, Int>()
    private val disposables = CompositeDisposable()
    private var heartBeatMillis = 0L
    private var sinceReportMillis = 0L
    private var activeAssetId: String? = null

    fun setHeartBeatInterval(seconds: Int) {
        heartBeatMillis = seconds * 1000L
    }

    /** The asset whose positions are reported now; a new one starts a new reporting interval. */
    fun setActiveAsset(assetId: String?) {
        if (assetId != activeAssetId) sinceReportMillis = 0
        activeAssetId = assetId
    }

    /** The stored position (s) of an asset; an error when none was stored in this session. */
    operator fun get(assetId: String): Single<Int> =
        positions[assetId]?.let { Single.just(it) } ?: Single.error(NoSuchElementException(assetId))

    /** Stores a position (ms; kept and reported in seconds) without reporting it. */
    fun update(id: String, position: Long) {
        positions[id] = (position / 1000).toInt()
    }

    /** Stores a position and reports it once the heartbeat interval has passed. */
    fun save(location: LastLocation) {
        update(location.assetId, location.lastLocation)
        sinceReportMillis += location.interval
        if (sinceReportMillis < heartBeatMillis) return
        sinceReportMillis = 0
        disposables.add(
            locationStore.postLastLocation(location.assetId, LastLocationPlayerStatus.PLAYING, positions.getValue(location.assetId))
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { })
        )
    }

    /** Forgets the session's positions and stops pending reports. */
    fun clear() {
        positions.clear()
        disposables.clear()
        activeAssetId = null
        sinceReportMillis = 0
    }
}
