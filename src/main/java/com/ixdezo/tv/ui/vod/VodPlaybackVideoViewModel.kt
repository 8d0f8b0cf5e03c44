/*
 * Drives a player screen from a PlaybackData read out of the saved state, kept in a LiveData that
 * the screen observes and this class replaces whenever it moves to another episode. Each playback
 * request picks a live, trailer or VOD source by asset type, runs on the io scheduler and posts
 * the resulting PlayableInfo to the base class's LiveData. Player positions arrive in milliseconds
 * and are clamped against 95 % of the duration before they are saved, reported or handed back.
 * Every Rx subscription joins the base class's composite disposable, which cancelPlayback clears.
 * Episode switches must set playbackData before calling startNextPlayback, because that call
 * requests the playable for whatever value is current.
 */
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
import com.ixdezo.tv.player.PlayerEvent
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
import analytics.events.NavigationEvent
import toast.ToastEvents
import tv.analytics.keys.RemoteKeyTracker
import com.ixdezo.tv.ui.settings.preferences.player.PlayerDebugViewPreferences
import app.player.session.PlaybackSessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.ixdezo.android.domain.model.play.PlayableInfo
import com.ixdezo.android.domain.model.play.PlayableFile
import playback.AssetInfo
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import resources.ResourceProvider
import io.reactivex.Single
import app.playable.PlayableInfoRepository
import app.livedata.AvailableOrderLiveData
import com.brimetec.domain.navigation.AssetId
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.base.event.PlayActionEvent
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsMetaInfo
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import playerstate.PlayerStatusState
import tv.oneplusone.player.ui.tv.domain.model.vod.VodAdditional
import com.commonWildfire.dto.assets.TvEpisode as ContentEpisode

/**
 * Most dependencies only pass through to PlaybackViewModel; the ones kept as private properties
 * are those this subclass calls itself.
 */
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
    private val analyticsManager: AnalyticsEventTracker,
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
    // Public and never reassigned, so resetEpisode can restore it after episode switches have
    // replaced playbackData's value.
    val initialPlaybackData = savedStateHandle.get<PlaybackData>("key_pb_data") ?: PlaybackData.empty
    // Only this class sets the value; episode switches replace it wholesale through data.copy.
    var playbackData: MutableLiveData<PlaybackData> = MutableLiveData(initialPlaybackData)
        private set
    // Read once from the initial value, so later episode switches leave isCatchupEnabled
    // unchanged.
    private val resumeAllowed = playbackData.value?.isResumeAllowed ?: false
    // Starts from the initial data but is overwritten by requestPlayableInfo on every request, so
    // it follows the data last requested.
    private var startOverEnabled = playbackData.value?.isStartOver ?: false
    // Starts true and is cleared by the first authenticated updateRecommendations call; nothing
    // sets it back, so the refresh runs at most once per view model.
    private var recommendationUpdatePending: Boolean = true

    // Picks the types whose start is reported through their VOD data in sendPlaybackAnalytics.
    private fun Asset.AssetType.isPlayableType(): Boolean =
        when (this) {
            Asset.AssetType.MOVIE,
            Asset.AssetType.EPISODE,
            Asset.AssetType.SERIES,
            Asset.AssetType.TRAILER,
            -> true

            else -> false
        }

    // The request runs on the io scheduler, and both outcomes are delivered on the main thread.
    // Only the success path calls callback; failures go to apiErrorCallback. cancelPlayback also
    // cancels a pending call, because it clears the same disposable.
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

    // The analytics event is sent only when the add completes, before callback runs; a failed add
    // reports to apiErrorCallback and tracks nothing.
    private fun addToWatchlist(
        assetId: String, callback: () -> Unit, apiErrorCallback: ApiErrorCallback
    ) {
        (watchlistRepository().addToWatchList(assetId)
                .doOnComplete { analyticsManager.trackAssetAdded(assetId) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        callback.invoke()
                    },
                    { throwable ->
                        apiErrorCallback.onError(throwable)
                    })).addTo(compositeDisposable())
    }

    // The modifier defaults to the identity and is applied to the result just before it is posted,
    // so callers such as onAudioTrackChange can adjust it without a new request path.
    private fun requestPlayableInfo(
        data: PlaybackData,
        modifier: (PlayableInfo) -> PlayableInfo = { it }
    ) {
        // Raises the loading state right away, before the chain below has subscribed; doOnEvent
        // lowers it again on either success or error.
        playbackLoading().set(true)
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
                    // postValue is used, so the delivery does not depend on the calling thread.
                    playableInfoLiveData().postValue(modifier.invoke(it))
                }) { throwable ->
                    handlePlaybackError(
                        data.id, data.name, data.assetType, throwable
                    )
                }).addTo(compositeDisposable())
    }

    private fun buildLiveChannelRequest(data: PlaybackData): Single<PlayableInfo> {
        // A missing live additional is returned as an error Single, so it reaches
        // handlePlaybackError.
        val playbackInfo = data.liveAdditional
            ?: return Single.error(IllegalStateException("Live additional must be not null for catchup and start over"))
        // The live programme's start time is passed as lastLocation, so playback of a catchup or
        // start-over starts at that time.
        return buildAssetRequest(Asset.AssetType.LIVE_CHANNEL, data, playbackInfo.startTime)
    }

    // Makes no network call: the playable is built locally from the trailer URL.
    private fun buildTrailerRequest(data: PlaybackData): Single<PlayableInfo> {
        val streams = ArrayList<PlayableFile>()
        // A missing VOD part or a missing trailer URL leaves the stream list empty, and the Single
        // still succeeds.
        data.vodAdditional?.trailerUrl?.let { streams.add(PlayableFile(it)) }

        val trailer = PlayableInfo(streams)
        return Single.just(trailer)
    }

    // Combines the asset request with the stored position; the result carries the position only
    // when the content is not marked completed.
    private fun buildVodInfoRequest(
        data: PlaybackData, assetType: Asset.AssetType
    ): Single<PlayableInfo> {
        data.provider
        // No lastLocation is passed here; the start position comes from the zip below instead.
        val assetRequest = buildAssetRequest(assetType, data)
        // A stored position of one second or less starts playback from the beginning.
        val lastLocationRequest = getLastLocationHandler()[data.id].map {
            if (it <= 1) 0 else it
        }.onErrorResumeNext { Single.just(data.vodAdditional?.lastLocation ?: 0) }

        // The position Single never fails because of onErrorResumeNext, so only the asset request
        // can fail the zip. The fallback skips the map above, so a fallback of 1 stays 1. A null
        // vodAdditional makes isCompleted == false evaluate to false, so the position becomes 0,
        // exactly as for completed content.
        return Single.zip(
            assetRequest,
            lastLocationRequest
        ) { info, position ->
            if (data.vodAdditional?.isCompleted == false) info.copy(lastPositionSec = position) else info.copy(
                lastPositionSec = 0
            )
        }
    }

    // Both branches get the same arguments, the type, the id, lastLocation, 0 and lastLocation
    // again, and differ only in the repository method.
    private fun buildAssetRequest(
        assetType: Asset.AssetType, data: PlaybackData, lastLocation: Long? = null
    ): Single<PlayableInfo> {
        // The session token identifies the viewer (signed in or anonymous) to the backend.
        val token = playbackSessionStore.getSessionToken().orEmpty()
        // The feature toggle alone selects getPlayableInfoV3 over getPlayableInfo.
        return if (featureToggleManager.isPlayableInfoV2Enabled()) playableInfoRepository().getPlayableInfoV3(
            assetType, data.id, lastLocation, 0, lastLocation, token
        )
        else playableInfoRepository().getPlayableInfo(
            assetType, data.id, lastLocation, 0, lastLocation, token
        )
    }

    // Takes a position in milliseconds and compares it with duration × 1000 × 0.95. For a duration
    // of 100 the limit is 95000, so 50000 is kept, while 96000 or −1 become 0. It also returns 0
    // when there is no playbackData.
    private fun clampPosition(position: Long): Long =
        playbackData.value?.takeIf { position >= 0 && position < it.duration * 1000 * PLAYBACK_STOP_THRESHOLD }
            ?.let { position } ?: 0

    // True for negative positions or positions at or beyond the 95 % limit. With a duration of
    // 100, 96000 gives true and 50000 gives false; with no playbackData it gives false.
    private fun isPastResumePoint(position: Long): Boolean =
        playbackData.value?.let {
            position < 0 || position >= it.duration * 1000 * PLAYBACK_STOP_THRESHOLD
        } ?: false

    // True only if the opening data had catchup state AVAILABLE.
    override fun isCatchupEnabled(): Boolean {
        return resumeAllowed
    }

    // True when the last requested data had catchup state IN_LIVE.
    fun isStartOver(): Boolean = startOverEnabled

    // A live channel reports a start only when it has live data with catchup state AVAILABLE or
    // IN_LIVE. Live channels without live data fall through to the warning, because LIVE_CHANNEL
    // is not a playable type.
    fun sendPlaybackAnalytics() {
        val data = playbackData.value ?: return
        if (data.assetType == Asset.AssetType.LIVE_CHANNEL && data.liveAdditional != null) {
            when (data.liveAdditional?.catchupState) {
                CatchupState.AVAILABLE -> analyticsManager.trackAssetStart(data.id)
                CatchupState.IN_LIVE -> analyticsManager.trackAssetStart(data.id)
                else -> {}
            }
        } else if (data.assetType.isPlayableType()) {
            // A playable type with no VOD data, or with a stream type other than Trailer or Video,
            // sends nothing and logs nothing.
            data.vodAdditional?.run {
                when (streamType) {
                    StreamType.Trailer -> {
                        analyticsManager.trackAssetStart(data.id)
                    }

                    StreamType.Video -> analyticsManager.trackAssetStart(data.id)
                    else -> {}
                }
            }
        } else {
            // Reached by any type outside the four playable ones, for example a sport event.
            Timber.w("Couldn't send analytic for current data:\n$data")
        }
    }

    override fun getEpisodes(): List<Any> = listOf() // PlaybackData carries no episode list here

    // After an episode ends, the next one is looked up and played. Every other case, and any
    // lookup failure, exits the screen.
    fun onPlaybackFinished() {
        val data = playbackData.value ?: return
        // A season or episode number of 0 or below is raised to 1 before the lookup, so episode 0
        // is looked up as 1.
        val savedData = data.copy(
            vodAdditional = data.vodAdditional?.let {
                it.copy(seasonNumber = it.seasonNumber.coerceAtLeast(1), episodeNumber = it.episodeNumber.coerceAtLeast(1))
            }
        )
        // Needs both the EPISODE type and a show id from tvShowId; otherwise the exit is set right
        // away.
        if (savedData.assetType == Asset.AssetType.EPISODE && savedData.tvShowId != null) {
            savedData.vodAdditional?.let { info ->
                (withErrorHandling(
                        assetSourceRepository.getTvShowSeason(
                            savedData.tvShowId!!, info.seasonNumber, info.episodeNumber, 1
                        ).flatMap { episodes ->
                            val episode = episodes.firstOrNull()
                            // An empty page becomes an error, so the error branch below exits
                            // instead of leaving the player idle.
                            if (episode == null) Single.error<TvEpisode>(IllegalStateException()) else Single.just(episode)
                        }
                    ).subscribe({ episode ->
                        val episodeTvShow = savedData.copy(
                            id = episode.id,
                            duration = episode.duration.toLong(),
                            name = contentRepository.episodeTitle(
                                episode.name, episode.seasonNumber, episode.episodeNumber
                            ),
                            vodAdditional = info.copy(
                                seasonNumber = episode.seasonNumber,
                                episodeNumber = episode.episodeNumber,
                                lastLocation = episode.lastLocation,
                                duration = episode.duration
                            )
                        )
                        // Must happen before startNextPlayback, which requests the playable for
                        // the current value.
                        playbackData.value = episodeTvShow
                        startNextPlayback()
                    }) { error ->
                        error.printStackTrace()
                        // Exit is posted even for a network failure, which ends playback instead
                        // of retrying.
                        events().postValue(NavigationEvent.Exit)
                    }).addTo(compositeDisposable())
            }
        } else {
            events().setValue(NavigationEvent.Exit)
        }
    }

    // With no playbackData it returns without calling either callback.
    fun toggleWatchlist(
        addToWatchList: Boolean, callback: () -> Unit, apiErrorCallback: ApiErrorCallback
    ) {
        val data = playbackData.value ?: return
        // Blocked assets only get a toast; neither callback runs, so callers must not wait on one
        // in this case.
        if (data.isWatchlistBlocked) {
            val message = stringProvider.getString(R.string.toast_add_vod_to_favorites_blocked)
            events().postValue(ToastEvents.ShowToast(message))
            return
        }

        val assetId = data.id
        if (addToWatchList) {
            addToWatchlist(assetId, callback, apiErrorCallback)
        } else {
            removeFromWatchlist(assetId, callback, apiErrorCallback)
        }
    }

    // An unauthenticated call leaves the flag set, so a later call made after login can still
    // refresh.
    fun updateRecommendations() {
        if (isUserAuthenticated() && recommendationUpdatePending) {
            // Cleared before the coroutine starts, so repeated onPlaybackPrepared calls never
            // launch a second update.
            recommendationUpdatePending = false
            viewModelScope.launch(Dispatchers.IO) {
                updateRecommendationsUseCase.updateIfSupported()
            }
        }
    }

    // Prefers the id the base class reports for the running playback and falls back to the data's
    // id; null only when there is no playbackData.
    override fun getAssetId(): String? =
        playbackData.value?.let {
            getPlaybackAssetId()
                ?: it.id
        }

    // The VOD part's lastLocation is set to 1 on a copy only, so playbackData itself is unchanged.
    override fun onPlaybackStarted() {
        val data = playbackData.value ?: return
        // That 1 matters only when the last-location lookup fails: the fallback then yields 1,
        // because the ≤ 1 mapping runs before onErrorResumeNext.
        val info = data.vodAdditional?.copy(lastLocation = 1)
        requestPlayableInfo(if (info != null) data.copy(vodAdditional = info) else data)
    }

    override fun onPlaybackReset() = Unit

    /** Stops the playable info requests still running (the screen stopped). */
    override fun cancelPlayback() {
        // clear, not dispose, so the composite stays usable and later requests can still be added
        // to it.
        compositeDisposable().clear()
        setPlaybackLoading(false)
    }

    /** Asks again for the playable of the data played now. */
    override fun reloadPlayback() {
        playbackData.value?.let { requestPlayableInfo(it) }
    }

    /** The player is gone: nothing more is requested or reported for this asset. */
    override fun releasePlayer() {
        cancelPlayback()
        // Clearing the active asset after cancelling means no request still in flight can set it
        // again.
        getLastLocationHandler().setActiveAsset(null)
    }

    /** The player has the playable: its start is reported and the recommendations refreshed. */
    override fun onPlaybackPrepared() {
        sendPlaybackAnalytics()
        updateRecommendations()
    }

    // With no data, authentication is treated as required.
    override fun requiresAuth(): Boolean = playbackData.value?.isAuthRequired ?: true

    override fun onPlayerStop() {
        analyticsManager.trackPlayerEvent()
    }

    // Builds a result only for MOVIE, EPISODE and SERIES data with a VOD part; every other case
    // returns null.
    fun buildCurrentPlaybackInfo(
        position: Long,
        isLive: Boolean
    ): AssetInfo? {
        val data = playbackData.value ?: return null
        return when (data.assetType) {
            Asset.AssetType.MOVIE,
            Asset.AssetType.EPISODE,
            Asset.AssetType.SERIES -> {
                // Clamped first, so a position past 95 % is stored as 0 rather than near the end.
                val clampedTime = millisToSeconds(clampPosition(position))
                data.vodAdditional?.let {
                    // For non-live playback, a position past the limit (for example 96000 with a
                    // duration of 100) marks the asset watched, even though its lastLocation is 0.
                    AssetInfo(
                        url = it.trailerUrl.orEmpty(), assetId = getAssetId(), streamType = it.streamType,
                        isResumable = !it.isCompleted, lastLocation = clampedTime.toInt(), duration = it.duration,
                        isWatched = if (isLive) false else isPastResumePoint(position),
                        seasonNumber = it.seasonNumber, episodeNumber = it.episodeNumber
                    )
                }
            }

            else -> null
        }
    }

    // The player position is in milliseconds. Integer division turns 65432 into 65 seconds, which
    // replaces the position in the new playable.
    override fun onAudioTrackChange(trackId: String, playerPosition: Int) {
        val data = playbackData.value ?: return
        setAudioTrack(trackId)
        requestPlayableInfo(data) { it.copy(lastPositionSec = playerPosition / 1000) }
    }

    // Nothing is saved for trailers, or for live-channel events that report live playback; catchup
    // positions of a live channel are still saved.
    fun saveLastLocation(event: PlayerEvent) {
        val data = playbackData.value ?: return
        // Checked first, so a trailer of any asset type is skipped.
        if (data.vodAdditional?.streamType == StreamType.Trailer) return
        if (data.assetType == Asset.AssetType.LIVE_CHANNEL && event.isLive()) return
        getLastLocationHandler().save(
            LastLocation(
                assetId = data.id,
                interval = event.interval(),
                lastLocation = clampPosition(event.position())
            )
        )
    }

    // The stop signal is posted first, so the screen drops its current player before the next
    // playable arrives.
    override fun startNextPlayback() {
        stopPlayerFlow.postValue(Unit)
        super.startNextPlayback()
        // Without data the base class has still run, but no playable is requested.
        val data = playbackData.value ?: return
        requestPlayableInfo(data)
    }

    // Clamped like saveLastLocation, so a position past 95 % is updated as 0.
    fun updateLastLocation(position: Long) {
        val data = playbackData.value ?: return
        getLastLocationHandler().update(
            id = data.id,
            position = clampPosition(position)
        )
    }

    fun isUserAuthenticated() = authStorage.isAuth()

    /** Asks the screen to stop its player (the next asset is being loaded). */
    val stopPlayerFlow = AvailableOrderLiveData<Unit>()

    /** What the player last reported. */
    val playerState = MutableLiveData<PlayerStatusState>()

    // The data is used only in the log line; only the status is kept.
    fun updatePlayerStatus(data: PlaybackData?, status: PlayerStatusState) {
        Timber.d("player status $status for ${data?.id}")
        playerState.value = status
    }

    /** Controls show while the position is before the end of the asset (95 %). */
    fun checkPosition(position: Long): Boolean = !isPastResumePoint(position)

    /** Plays the episode before the one played now (same season); false when there is none. */
    fun playPrevious(): Boolean {
        // Returns false without a request unless the data has a VOD part and a show id, is an
        // EPISODE, and has an episode number above 1.
        val data = playbackData.value ?: return false
        val info = data.vodAdditional ?: return false
        val showId = data.tvShowId ?: return false
        // The lookup passes episodeNumber − 2, while onPlaybackFinished passes episodeNumber
        // itself; for episode 3 that is 1 here and 3 there.
        if (data.assetType != Asset.AssetType.EPISODE || info.episodeNumber <= 1) return false
        (withErrorHandling(assetSourceRepository.getTvShowSeason(showId, info.seasonNumber, info.episodeNumber - 2, 1))
            .subscribe({ episodes ->
                episodes.firstOrNull()?.let { episode ->
                    playbackData.value = data.copy(
                        id = episode.id,
                        duration = episode.duration.toLong(),
                        name = contentRepository.episodeTitle(episode.name, episode.seasonNumber, episode.episodeNumber),
                        vodAdditional = info.copy(
                            seasonNumber = episode.seasonNumber, episodeNumber = episode.episodeNumber,
                            lastLocation = episode.lastLocation, duration = episode.duration
                        )
                    )
                    startNextPlayback()
                }
            }) { Timber.w(it) }).addTo(compositeDisposable())
        // True means only that the request was sent. An empty page or an error leaves playback
        // unchanged, and an error is just logged.
        return true
    }

    /** Plays the episode chosen in the extra-content grid; only an episode's playback takes one. */
    fun selectEpisode(episode: ContentEpisode): Boolean {
        // Refuses the episode already playing and any data that is not an EPISODE.
        val data = playbackData.value ?: return false
        if (data.assetType != Asset.AssetType.EPISODE || episode.id == data.id) return false
        // lastLocation 0 is only the fallback for a failed position lookup, and a null VOD part
        // stays null.
        playbackData.value = data.copy(
            id = episode.id,
            duration = episode.duration.toLong(),
            name = contentRepository.episodeTitle(episode.name, episode.seasonNumber, episode.episodeNumber),
            vodAdditional = data.vodAdditional?.copy(
                seasonNumber = episode.seasonNumber, episodeNumber = episode.episodeNumber, lastLocation = 0,
                duration = episode.duration
            )
        )
        startNextPlayback()
        return true
    }

    /** Goes back to the episode the screen was opened with (its playback failed). */
    fun resetEpisode() {
        // Only restores the data; it starts no request, so the caller decides whether to play
        // again.
        playbackData.value = initialPlaybackData
    }

    fun showInfo(value: String) {
        events().postValue(ToastEvents.ShowToast(value))
    }

    /** The VOD part of the result the player hands back: where it stopped and whether it ended. */
    fun buildVodAdditional(position: Long, isCompleted: Boolean): VodAdditional? =
        playbackData.value?.vodAdditional?.copy(
            lastLocation = millisToSeconds(clampPosition(position)).toInt(),
            isCompleted = isCompleted
        )

    /** A dialog over the player went away; a confirmed one asks for the playable again. */
    fun onDialogDismissed(confirmed: Boolean) {
        clearPlayActionState()
        // clearPlayActionState runs either way; only a confirmed dialog triggers a new request for
        // the current data.
        if (confirmed) reloadPlayback()
    }

    fun onDialogConfirmed() = onDialogDismissed(true)

    fun onLoginCancelled() = clearPlayActionState()

    // Without data the event carries an empty id.
    fun onNextClicked() = analyticsManager.trackAssetSwitched(playbackData.value?.id.orEmpty())

    fun onPreviousClicked() = analyticsManager.trackAssetSwitched(playbackData.value?.id.orEmpty())

    fun onContentOpened() = analyticsManager.trackPageOpened()

    fun onSkipClicked() = analyticsManager.trackPlayerEvent()

    /** Opens an asset's details from the player (the host restarts its details screen). */
    fun openAssetDetail(data: GridAssetDetailNavigationData) {
        // The restart is handled by whoever observes the play-action bus; nothing is loaded here.
        playActionEventBus.postValue(PlayActionEvent.RestartAssetDetails(data))
    }

    /** The auto-play panel's next movie: its details open in place of the player. */
    fun playNextMovie(info: AssetDetailsMetaInfo) = openAssetDetail(
        GridAssetDetailNavigationData(
            id = AssetId(info.assetId), type = info.assetType, contentGroupId = info.contentGroupId,
            navigationTypeLocation = NavigationTypeLocation.NONE
        )
    )

    /** The fields this view model reads under other names, as PlaybackData holds them. */
    private val PlaybackData.tvShowId: String? get() = vodAdditional?.seriesId ?: parentAssetId?.ifEmpty { null }
    // IN_LIVE means start-over; isResumeAllowed below maps AVAILABLE to catchup, so a programme
    // has at most one of the two.
    private val PlaybackData.isStartOver: Boolean get() = liveAdditional?.catchupState == CatchupState.IN_LIVE
    private val PlaybackData.isResumeAllowed: Boolean get() = liveAdditional?.catchupState == CatchupState.AVAILABLE
    /** Sport events carry no favourites button, so they can't be added. */
    private val PlaybackData.isWatchlistBlocked: Boolean get() = assetType == Asset.AssetType.SPORT_EVENT

    // PLAYBACK_STOP_THRESHOLD is shared by clampPosition and isPastResumePoint, so the saved
    // position and the watched flag always use the same limit.
    companion object {
        // Share of the duration after which a position counts as watched to the end.
        private const val PLAYBACK_STOP_THRESHOLD = 0.95
    }
}
