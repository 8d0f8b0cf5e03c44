package com.ixdezo.tv.ui.vod

import timber.log.Timber
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixdezo.tv.R
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.tv.analytics.AnalyticsTracker
import com.ixdezo.tv.base.player.PlaybackViewModel
import events.PlayerEvent
import com.ixdezo.tv.player.lastlocation.LastLocation
import com.ixdezo.tv.player.lastlocation.LastLocationHandler
import com.ixdezo.tv.player.lastlocation.interval
import com.ixdezo.tv.player.lastlocation.isLive
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.ui.profile.subscription.purchase.OrderCallback
import com.ixdezo.tv.ui.recommendations.UpdateRecommendationsUseCase
import app.freeaccess.FeatureToggleManager
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.connection.ConnectionManager
import com.brimetec.data.asset.AssetSourceRepository
import com.brimetec.domain.asset.AssetRepository
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.brimetec.domain.network.callback.ApiErrorCallback
import com.brimetec.domain.network.model.wildfire.TvEpisode
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.brimetec.domain.subscription.ProductRepository
import repository.ContentRepository
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.millisToSeconds
import event.NavigationEvent
import toast.ToastEvents
import tv.analytics.keys.RemoteKeyTracker
import com.ixdezo.tv.ui.settings.preferences.player.PlayerDebugViewPreferences
import app.player.session.PlaybackSessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaItem
import com.ixdezo.android.domain.model.play.PlayableInfo
import com.ixdezo.android.domain.model.play.PlayableFile as PlayableStream
import playback.AssetInfo
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import playback.PlaybackDataHolder
import resources.ResourceProvider
import io.reactivex.Single
import app.playable.PlayableInfoRepository

class VodPlaybackVideoViewModel(
    savedStateHandle: SavedStateHandle,
    private val analytics: AnalyticsTracker,
    productRepository: ProductRepository,
    playbackSessionStore: PlaybackSessionStore,
    playableInfoRepository: PlayableInfoRepository,
    assetRepository: AssetRepository,
    lastLocationHandler: LastLocationHandler,
    purchaseResolver: OrderCallback,
    balanceUseCase: BalanceUseCase,
    analyticsManager: AnalyticsEventTracker,
    remoteKeyTracker: RemoteKeyTracker,
    featureToggle: FeatureToggleManager,
    userTypeProvider: UserTypeProvider,
    private val stringProvider: ResourceProvider,
    private val assetSourceRepository: AssetSourceRepository,
    private val contentRepository: ContentRepository,
    private val updateRecommendationsUseCase: UpdateRecommendationsUseCase,
    private val authStorage: AuthInMemoryStorage,
    userTypeHolder: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    connectionManager: ConnectionManager,
    playerDebugViewDataStore: PlayerDebugViewPreferences
) :
    PlaybackViewModel(
        productRepository,
        playbackSessionStore,
        playableInfoRepository,
        assetRepository,
        lastLocationHandler,
        purchaseResolver,
        balanceUseCase,
        analyticsManager,
        remoteKeyTracker,
        featureToggle, userTypeProvider, authStorage, userTypeHolder, menuInteractor,
        menuNavigationController,
        connectionManager,
        playerDebugViewDataStore
    ) {
    val initialPlaybackData = PlaybackDataHolder.of(savedStateHandle)
    var playbackData: MutableLiveData<PlaybackData> = MutableLiveData(initialPlaybackData)
        private set
    /**
     * This is read once from the initial data. Later playbackData changes never alter
     * isCatchupEnabled.
     */
    private val resumeAllowed = playbackData.value?.isResumeAllowed ?: false
    private var startOverEnabled = playbackData.value?.isStartOver ?: false
    private var recommendationUpdatePending: Boolean = true

    /**
     * LIVE_CHANNEL is excluded here because live analytics are handled separately through
     * catchupState.
     */
    private fun Asset.AssetType.isPlayableType(): Boolean =
        when (this) {
            Asset.AssetType.MOVIE,
            Asset.AssetType.EPISODE,
            Asset.AssetType.SERIES,
            Asset.AssetType.TRAILER,
            -> true

            else -> false
        }

    private fun removeFromWatchlist(
        assetId: String, callback: () -> Unit, apiErrorCallback: ApiErrorCallback
    ) {
        (watchlistRepository().removeFromWatchList(assetId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        callback.invoke()
                    },
                    { throwable ->
                        apiErrorCallback.onError(throwable)
                    })).addTo(compositeDisposable())
    }

    private fun addToWatchlist(
        assetId: String, callback: () -> Unit, apiErrorCallback: ApiErrorCallback
    ) {
        (watchlistRepository().addToWatchList(assetId)
                .doOnComplete { analytics.trackAddToWatchlist(assetId) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        callback.invoke()
                    },
                    { throwable ->
                        apiErrorCallback.onError(throwable)
                    })).addTo(compositeDisposable())
    }

    private fun requestPlayableInfo(
        data: PlaybackData,
        modifier: (PlayableInfo) -> PlayableInfo = { it }
    ) {
        playbackLoading().set(true)
        // This is refreshed on every request, so isStartOver reflects the most recent request
        // rather than the initial data.
        startOverEnabled = data.isStartOver
        ((when (data.assetType) {
                Asset.AssetType.LIVE_CHANNEL -> buildLiveChannelRequest(data)
                Asset.AssetType.TRAILER -> buildTrailerRequest(data)
                else -> buildVodInfoRequest(data, data.assetType)
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(super.requestTransformer())
                .doOnSubscribe { setPlaybackLoading(true) }
                .doOnEvent { _, _ -> setPlaybackLoading(false) }
                .doOnSuccess { getLastLocationHandler().setActiveAsset(it.assetId) }
                .subscribe({
                    playableInfoLiveData().postValue(modifier.invoke(it))
                }) { throwable ->
                    handlePlaybackError(
                        data.id, data.title, data.assetType, throwable
                    )
                }).addTo(compositeDisposable())
    }

    private fun buildLiveChannelRequest(data: PlaybackData): Single<PlayableInfo> {
        // This throws synchronously while the request is being built, so the exception leaves
        // requestPlayableInfo instead of reaching handlePlaybackError.
        val playbackInfo = data.liveAdditional
            ?: error("Live additional must be not null for catchup and start over")
        // For live channels, the start position is sent as the requested location.
        return buildAssetRequest(Asset.AssetType.LIVE_CHANNEL, data, playbackInfo.startPosition)
    }

    private fun buildTrailerRequest(data: PlaybackData): Single<PlayableInfo> {
        // Without info, the trailer gets an empty stream list.
        val streams = ArrayList<PlayableStream>()
        if (data.info != null) {
            streams.add(PlayableStream(data.info!!.url))
        }

        val trailer = PlayableInfo(streams)
        return Single.just(trailer)
    }

    private fun buildVodInfoRequest(
        data: PlaybackData, assetType: Asset.AssetType
    ): Single<PlayableInfo> {
        data.playbackSource
        val assetRequest = buildAssetRequest(assetType, data)
        // A stored position of one second or less starts playback from the beginning.
        val lastLocationRequest = getLastLocationHandler()[data.id].map {
            if (it <= 1) 0 else it
        }.onErrorResumeNext { Single.just(data.info?.lastLocation ?: 0) }

        return Single.zip(
            assetRequest,
            lastLocationRequest
        ) { info, position ->
            if (data.info?.isResumable == true) info.copy(lastLocation = position) else info.copy(
                lastLocation = 0
            )
        }.map { it.copy(episodes = data.info?.episodes) }
    }

    private fun buildAssetRequest(
        assetType: Asset.AssetType, data: PlaybackData, lastLocation: Long? = null
    ): Single<PlayableInfo> {
        // The current playback asset id takes precedence over the one carried in info, for both
        // authorized and anonymous requests.
        return if (userState().isAuthorized()) playableInfoRepository().getAuthenticated(
            assetType,
            data.id,
            lastLocation,
            assetId = getPlaybackAssetId() ?: data.info?.assetId
        )
        else playableInfoRepository().getAnonymous(
            assetType,
            data.id,
            lastLocation,
            assetId = getPlaybackAssetId() ?: data.info?.assetId
        )
    }

    /**
     * Positions are in milliseconds and duration in seconds. With a 3600 s duration the limit is
     * 3600 * 1000 * 0.95 = 3,420,000 ms, so 3,500,000 becomes 0. Negative positions and a missing
     * playbackData also give 0.
     */
    private fun clampPosition(position: Long): Long =
        playbackData.value?.takeIf { position >= 0 && position < it.duration * 1000 * PLAYBACK_STOP_THRESHOLD }
            ?.let { position } ?: 0

    /**
     * This uses the same 95% limit as clampPosition and is true exactly where clampPosition
     * returns 0 for a nonzero reason. It is false when there is no playbackData.
     */
    private fun isPastResumePoint(position: Long): Boolean =
        playbackData.value?.let {
            position < 0 || position >= it.duration * 1000 * PLAYBACK_STOP_THRESHOLD
        } ?: false

    override fun isCatchupEnabled(): Boolean {
        return resumeAllowed
    }

    fun isStartOver(): Boolean = startOverEnabled

    fun sendPlaybackAnalytics() {
        val data = playbackData.value ?: return
        // A live channel without liveAdditional falls through to isPlayableType, which excludes
        // LIVE_CHANNEL, so only the log line runs.
        if (data.assetType == Asset.AssetType.LIVE_CHANNEL && data.liveAdditional != null) {
            when (data.liveAdditional?.catchupState) {
                CatchupState.AVAILABLE -> analytics.trackCatchupStart(data.id)
                CatchupState.IN_LIVE -> analytics.trackStartOver(data.id)
                else -> {}
            }
        } else if (data.assetType.isPlayableType()) {
            data.info?.run {
                when (streamType) {
                    StreamType.Trailer -> {
                        analytics.trackTrailerStart(data.id)
                    }

                    StreamType.Video -> analytics.trackVideoStart(data.id)
                    else -> {}
                }
            }
        } else {
            Timber.w("Couldn't send analytic for current data:\n$data")
        }
    }

    /**
     * This returns an empty list when there is no data, info or episode list.
     */
    override fun getEpisodes(): List<MediaItem> = playbackData.value?.info?.episodes ?: listOf()

    fun onPlaybackFinished() {
        val data = playbackData.value ?: return
        // Season and episode numbers are raised to at least 1 before they drive the season lookup
        // and the index arithmetic below.
        val savedData = data.copy(
            info = data.info?.copy(
                seasonNumber = data.info!!.seasonNumber.coerceAtLeast(1),
                episodeNumber = data.info!!.episodeNumber.coerceAtLeast(1)
            )
        )
        // Only episodes with a known show advance to the next episode. Everything else exits when
        // playback finishes.
        if (savedData.assetType == Asset.AssetType.EPISODE && savedData.tvShowId != null) {
            savedData.info?.let { info ->
                (withErrorHandling(
                        assetSourceRepository.getTvShowSeason(
                            savedData.tvShowId!!, info.seasonNumber, info.episodeNumber - info.episodeIndex, 1
                        ).flatMap { episodes ->
                            val episode = episodes.firstOrNull()
                            // An empty season result becomes an error, so the failure branch exits
                            // playback instead of continuing with no episode.
                            if (episode == null) Single.error<TvEpisode>(IllegalStateException()) else Single.just(episode)
                        }
                    ).subscribe({ episode ->
                        val episodeNumber = savedData.info!!.episodeNumber
                        // With episodeIndex 2, current episodeNumber 5 and a fetched episodeNumber
                        // 6, the result is 2 + 6 - 5 - 1 = 2.
                        val episodeIndex =
                            savedData.info!!.episodeIndex + episode.episodeNumber - episodeNumber - 1
                        val episodeTvShow = savedData.copy(
                            id = episode.id,
                            duration = episode.duration.toLong(),
                            title = contentRepository.episodeTitle(
                                episode.name, episode.seasonNumber, episode.episodeNumber
                            ),
                            info = savedData.info!!.copy(
                                seasonNumber = episode.seasonNumber,
                                episodeNumber = episode.episodeNumber,
                                lastLocation = episode.lastLocation,
                                duration = episode.duration,
                                episodeIndex = episodeIndex
                            )
                        )
                        // This must be set before startNextPlayback, which reads
                        // playbackData.value to request the new episode.
                        playbackData.postValue(episodeTvShow)
                        startNextPlayback()
                    }) { error ->
                        error.printStackTrace()
                        events().postValue(NavigationEvent.Exit)
                    }).addTo(compositeDisposable())
            }
        } else {
            events().setValue(NavigationEvent.Exit)
        }
    }

    fun toggleWatchlist(
        addToWatchList: Boolean, action0: () -> Unit, apiErrorCallback: ApiErrorCallback
    ) {
        val data = playbackData.value ?: return
        // When blocked, only a toast is shown and neither the callback nor apiErrorCallback is
        // invoked.
        if (data.isWatchlistBlocked) {
            val message = stringProvider.getString(R.string.toast_add_vod_to_favorites_blocked)
            events().postValue(ToastEvents.ShowToast(message))
            return
        }

        val assetId = data.id
        if (addToWatchList) {
            addToWatchlist(assetId, action0, apiErrorCallback)
        } else {
            removeFromWatchlist(assetId, action0, apiErrorCallback)
        }
    }

    fun updateRecommendations() {
        if (isUserAuthenticated() && recommendationUpdatePending) {
            viewModelScope.launch(Dispatchers.IO) {
                // The flag is cleared so later calls in this view model don't repeat the update.
                recommendationUpdatePending = false
                updateRecommendationsUseCase.updateIfSupported()
            }
        }
    }

    override fun getAssetId(): String? =
        playbackData.value?.let {
            // The fallback order is the playback asset id, then info's asset id, then the first
            // episode's id. The result is null when playbackData is empty.
            getPlaybackAssetId()
                ?: (it.info?.assetId ?: it.info?.episodes?.firstOrNull()?.id)
        }

    override fun onPlaybackStarted() {
        val data = playbackData.value ?: return
        // A copy is sent, so the info held in playbackData keeps its own lastLocation.
        val info = data.info?.copy(lastLocation = 1)
        requestPlayableInfo(if (info != null) data.copy(info = info) else data)
    }

    override fun onPlaybackReset() = Unit

    override fun onPlayerStop() {
        analytics.trackPlayerStop()
    }

    fun buildCurrentPlaybackInfo(
        position: Long,
        isLive: Boolean
    ): AssetInfo? {
        val data = playbackData.value ?: return null
        return when (data.assetType) {
            Asset.AssetType.MOVIE,
            Asset.AssetType.EPISODE,
            Asset.AssetType.SERIES -> {
                // The clamp runs on milliseconds before conversion to seconds. isWatched uses the
                // unclamped position, so a near-end position saves 0 but is marked watched.
                val clampedTime = millisToSeconds(clampPosition(position))
                data.info?.copy(
                    lastLocation = clampedTime.toInt(),
                    assetId = getAssetId(),
                    isWatched = if (isLive) false else isPastResumePoint(position)
                )
            }

            else -> null
        }
    }

    override fun onAudioTrackChange(trackId: String, playerPosition: Int) {
        val data = playbackData.value ?: return
        setAudioTrack(trackId)
        // The modifier overrides the returned location with the current player position, so the
        // stream resumes where it was after the track switch.
        requestPlayableInfo(data) { it.copy(lastLocation = playerPosition) }
    }

    fun saveLastLocation(event: PlayerEvent) {
        val data = playbackData.value ?: return
        // Trailer positions are never saved. Live-channel positions are skipped only for live
        // player events, so catchup positions are still stored.
        if (data.info?.streamType == StreamType.Trailer) return
        if (data.assetType == Asset.AssetType.LIVE_CHANNEL && event.isLive()) return
        getLastLocationHandler().save(
            LastLocation(
                assetId = data.id,
                interval = event.interval(),
                lastLocation = clampPosition(event.position())
            )
        )
    }

    override fun startNextPlayback() {
        super.startNextPlayback()
        val data = playbackData.value ?: return
        requestPlayableInfo(data)
    }

    fun updateLastLocation(position: Long) {
        val data = playbackData.value ?: return
        getLastLocationHandler().update(
            id = data.id,
            position = clampPosition(position)
        )
    }

    fun isUserAuthenticated() = authStorage.isAuth()

    companion object {
        // Share of the duration after which a position counts as watched to the end.
        private const val PLAYBACK_STOP_THRESHOLD = 0.95
    }
}
