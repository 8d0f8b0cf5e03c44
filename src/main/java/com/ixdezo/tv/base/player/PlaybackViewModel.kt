/*
 * A base view model for player screens that turns lifecycle callbacks, retry requests and playback
 * failures into LiveData events a screen observes. onResume marks the shared loading flag and
 * subscribes to state. When onStateReady fires, the flag is cleared, a RetryPlaybackEvent is
 * posted and the subclass's reloadPlayback runs; onStop cancels playback. Failures take one of two
 * paths: proceedFailure routes domain Failures to errorEvents or to a geo-blocking event.
 * proceedError first asks the purchase resolver for an offer or expiry event and, if that throws,
 * maps the original error to a play action in verifyError. Most screen events travel on
 * playActionEventBus, while suggestion offers use a bus of their own.
 */
package com.ixdezo.tv.base.player

import timber.log.Timber
import app.core.ConnectionAwarePresenter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.exception.Player
import com.ixdezo.android.domain.exception.PurchaseError
import com.ixdezo.android.domain.exception.RemoteServerError
import com.ixdezo.tv.base.event.AccountErrorPlayActionEvent
import com.ixdezo.tv.base.event.PlayActionEvent
import com.ixdezo.tv.base.event.toSuggestionData
import com.ixdezo.tv.player.lastlocation.LastLocationHandler
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.util.extension.isConnectionError
import com.ixdezo.tv.util.connection.ConnectionManager
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.ui.profile.subscription.purchase.OrderCallback
import com.ixdezo.tv.ui.profile.subscription.purchase.OrderResult
import com.ixdezo.tv.ui.settings.preferences.player.PlayerDebugViewPreferences
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.brimetec.domain.asset.AssetRepository
import audio.AudioTrackSelector
import com.brimetec.domain.auth.AuthInMemoryStorage
import analytics.AnalyticsEvent as AnalyticsButtonClickEvent
import app.freeaccess.FeatureToggleManager
import app.livedata.AvailableOrderLiveData
import app.playable.PlayableInfoRepository
import com.brimetec.domain.subscription.ProductRepository
import tv.analytics.keys.RemoteKeyTracker
import app.error2.ErrorHandler
import app.error2.RetryPolicy
import app.player.session.PlaybackSessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.rx2.awaitSingle
import kotlinx.coroutines.rx2.awaitSingleOrNull
import tv.oneplusone.player.core.error.PlayerError
import java.net.SocketTimeoutException
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.play.PlayableInfo
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable

/**
 * Subclasses supply the four abstract playback actions; this base wires lifecycle, retries, auth
 * checks, error routing and the chosen audio track around them.
 */
@Suppress("TooManyFunctions", "LongParameterList")
abstract class PlaybackViewModel(
    productRepository: ProductRepository,
    protected val playbackSessionStore: PlaybackSessionStore,
    protected val playableInfoRepository: PlayableInfoRepository,
    protected val assetRepository: AssetRepository,
    @get:JvmName("lastLocation")
    protected val lastLocationHandler: LastLocationHandler,
    private val purchaseResolver: OrderCallback,
    private val balanceUseCase: BalanceUseCase,
    private val analyticsManager: AnalyticsEventTracker,
    private val remotePlaybackControlButtonTypeClickHolder: RemoteKeyTracker,
    featureToggleManager: FeatureToggleManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    connectionManager: ConnectionManager,
    playerDebugViewDataStore: PlayerDebugViewPreferences,
) : ConnectionAwarePresenter(
    featureToggleManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController,
    connectionManager
),
    DefaultLifecycleObserver,
    AudioTrackSelector {

    /**
     * distinctUntilChanged drops a value equal to the one just emitted, so observers see each
     * subscription action change only once in a row.
     */
    val subscriptionActionLiveData = productRepository.subscriptionActionLiveData.distinctUntilChanged()

    private val _loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Most screen events go here, and subclasses post to it directly.
     */
    protected val playActionEventBus = AvailableOrderLiveData<PlayActionEvent>()
    private val suggestionEventBus = AvailableOrderLiveData<PlayActionEvent>()
    /**
     * Exposes the same instance as suggestionEventBus with no distinct filter, so SuggestionEvent
     * values reach observers here and not through getPlayActionLiveData.
     */
    val suggestionEvents = suggestionEventBus

    protected val _retryEvents = MutableSharedFlow<Unit>()
    val retryEvents = _retryEvents.asSharedFlow()

    private var pendingItems: List<Any> = emptyList()

    /**
     * Read from playbackSessionStore on every access, so it reflects the last updateSessionId
     * call.
     */
    val sessionId: String
        get() = playbackSessionStore.sessionId

    val debugViewDataFlow =
        playerDebugViewDataStore.isPlayerDebugViewEnabled()

    val debugInfoFlow =
        playerDebugViewDataStore.isLogPlayerViewEnabled()

    /**
     * ShouldRetryPredicate decides which errors qualify, and requestTransformer applies this
     * policy to each Single it wraps.
     */
    protected val retryPolicy: RetryPolicy = RetryPolicy(
        3,
        5000L,
        ShouldRetryPredicate()
    )

    // 1 after an explicit retry request, 0 for a regular playback request
    private var retryMode: Int = 0

    /**
     * Each call builds a new filtered LiveData, so a screen should observe one instance; an event
     * equal to the one before it is not delivered again to that observer.
     */
    fun getPlayActionLiveData() =
        playActionEventBus.distinctUntilChanged()

    abstract fun cancelPlayback()
    abstract fun reloadPlayback()
    abstract fun releasePlayer()
    abstract fun onPlaybackPrepared()

    /**
     * Network loss shows the lost-connection state with the player open, geo blocking becomes a
     * play action, and every other Failure goes to showFailure. The geo branch uses setValue, so
     * this must be called on the main thread.
     */
    open fun proceedFailure(failure: Failure) {
        Timber.d("viewModel proceeds failure -> $failure")
        when (failure) {
            is General.NetworkConnection -> {
                showLostConnection(true)
            }

            is RemoteServerError.PlayerGeoBlockedError -> {
                playActionEventBus.setValue(PlayActionEvent.GeoBlockingEvent)
            }

            else -> {
                showFailure(failure)
            }
        }
    }

    private fun showLostConnection(isPlayerOpen: Boolean) {
        // postValue lets this run from any thread, including the IO dispatcher that proceedError
        // switches to.
        errorEvents.postValue(PlayerError.LostConnection(isPlayerOpen))
    }

    private fun showFailure(failure: Failure?) {
        // A null failure does nothing; otherwise the error is published, authPending is set and
        // loading is cleared.
        failure?.let {
            errorEvents.postValue(it)
            authPending.set(true)
            setLoading(false)
        }
    }

    val loadingLiveData: LiveData<Boolean> get() = _loadingLiveData

    protected val mutableLoadingLiveData: MutableLiveData<Boolean>
        get() = _loadingLiveData

    override fun onResume(owner: LifecycleOwner) {
        handleResume()
    }

    open fun handleResume() {
        // The flag is set before subscribing, so onRetryPlayback ignores retries until
        // onStateReady clears it.
        loading.set(true)
        subscribeToState()
    }

    open fun isAutoRetryEnabled(): Boolean =
        false

    /**
     * Marks the reload as an explicit retry and, unlike onRetryPlayback, reloads without checking
     * the loading flag.
     */
    open fun retryPlayback() {
        retryMode = 1
        reloadPlayback()
    }

    /**
     * Returns true when the retry was ignored because a fetch is running, and false when
     * reloadPlayback ran. For example, right after handleResume the flag is true, so this returns
     * true and nothing reloads.
     */
    fun onRetryPlayback(): Boolean {

        if (loading.get()) {
            ConnectionAwarePresenter.log("onRetryPlayback() ignored. data is fetching now")
            return true
        }
        retryMode = 0
        reloadPlayback()
        return false
    }

    override fun onStateReady() {
        ConnectionAwarePresenter.log("Request data invoked")
        // Cleared before onRetryPlayback is called, so that call never sees a running fetch and
        // always reloads here.
        loading.set(false)
        playActionEventBus.postValue(PlayActionEvent.RetryPlaybackEvent())
        onRetryPlayback()
    }

    open fun onDataFetchStateChanged(isLoading: Boolean) { }
    /**
     * Open so subclasses can do more than cancelPlayback when the lifecycle stops.
     */
    open fun handleStop() {
        cancelPlayback()
    }

    override fun onStop(owner: LifecycleOwner) {
        handleStop()
    }

    val isAuthenticated: Boolean
        get() = authInMemoryStorage.isAuth()

    val isAuthStateUnchanged: Boolean
        get() = !authInMemoryStorage.isAuthStateWasChanged()

    fun clearLastLocation() {
        lastLocationHandler.clear()
    }

    fun updateSessionId(sessionId: String?) {
        // A null id is passed to the store as it is.
        playbackSessionStore.saveSessionId(sessionId)
    }

    fun clearPlayActionState() {
        playActionEventBus.setActive(false)
    }

    fun trackButtonClick(analyticsButtonClickEvent: AnalyticsButtonClickEvent) {
        remotePlaybackControlButtonTypeClickHolder.updateState(analyticsButtonClickEvent)
    }

    /**
     * Runs block only when signed in; otherwise it asks the screen to navigate to login. The
     * return value reads the auth state again after the block, so it reflects any sign-in change
     * the block makes.
     */
    fun runIfAuthenticated(block: () -> Unit): Boolean {
        if (isAuthenticated) {
            block()
        } else {
            playActionEventBus.postValue(AccountErrorPlayActionEvent.NavigateToLogin)
        }
        return isAuthenticated
    }

    protected suspend fun proceedError(
        assetId: String?,
        assetName: String?,
        error: Throwable?
    ) {
        Timber.tag("PlaceOfRelation").d("proceedError")
        // The purchase lookup and the balance calls below suspend on the IO dispatcher, which is
        // why every event in this path is sent with postValue.
        withContext(Dispatchers.IO) {
            try {
                // Any throw from the lookup goes to verifyError, which routes by the original
                // error and receives the thrown one as purchaseError. This includes a null error
                // failing checkNotNull and a failed balance request.
                dispatchAccountErrorEvent(checkSuggestionResult(assetId, assetName, error))
            } catch (ee: Throwable) {
                verifyError(error, ee, assetId)
            }
            // Runs whether the lookup succeeded or fell back to verifyError.
            setLoading(false)
        }
    }

    /**
     * Maps the resolver's OrderResult to an account event, and the when covers all three result
     * types. PackageExpired also awaits the current balance; if that request fails, the exception
     * reaches the caller.
     */
    private suspend fun checkSuggestionResult(
        productOfferId: String?,
        productOfferName: String?,
        error: Throwable?
    ): AccountErrorPlayActionEvent {
        // A null offer id becomes an empty string, while a null error throws IllegalStateException
        // before the resolver is called.
        return when (val orderResult = purchaseResolver.handlePurchaseError(productOfferId.orEmpty(), checkNotNull(error))) {
            is OrderResult.Expired.PackageExpired ->
                AccountErrorPlayActionEvent.PackageExpired(
                    orderResult.packageName,
                    balanceUseCase.getBalance().awaitSingle().value,
                    orderResult.productId
                )

            is OrderResult.Expired.SuperPowerExpired -> {
                AccountErrorPlayActionEvent.ShowExpiredSuperPower(
                    orderResult.packageName,
                    orderResult.thankYouPage
                )
            }

            is OrderResult.SuggestionResult ->
                AccountErrorPlayActionEvent.SuggestionEvent(
                    productOfferId,
                    productOfferName,
                    orderResult.data.toSuggestionData()
                )
        }
    }

    /**
     * Chooses a branch by the type of the original error, checked top to bottom so the first match
     * wins. purchaseError is consulted only for purchase-first errors and in the handleError
     * fallbacks.
     */
    private suspend fun verifyError(
        error: Throwable?,
        purchaseError: Throwable,
        productOfferId: String?
    ) {
        when {
            error is RemoteServerError.PlayerNotEnoughMoney -> {
                playActionEventBus.postValue(AccountErrorPlayActionEvent.NotEnoughMoneyEvent(productOfferId))
            }

            error is RemoteServerError.PlayerStreamLimitReachedForHouseholdError -> {
                playActionEventBus.postValue(PlayActionEvent.StreamLimitEvent)
            }

            error is RemoteServerError.PlayerRestrictedContentError -> {
                playActionEventBus.postValue(PlayActionEvent.AskPinCodeEvent)
            }

            error is Player.NoAudioTracksError -> {
                playActionEventBus.postValue(PlayActionEvent.ShowErrorStub)

            }

            // awaitSingleOrNull turns a balance request that completes empty into an empty string
            // instead of an exception.
            error is RemoteServerError.PlayerAccountBlockedError -> {
                playActionEventBus.postValue(
                    AccountErrorPlayActionEvent.AccountBlockedEvent(
                        productOfferId,
                        balanceUseCase.getBalance().awaitSingleOrNull()?.value.orEmpty()
                    )
                )
            }

            // For example, proceedNotPurchasedError("a1", "Film") with the resolver throwing
            // PurchaseError.ProductNotFound posts NoSubscriptionsAvailableEvent("a1") for a
            // signed-in viewer. For a signed-out viewer it posts NavigateToLogin, whatever
            // purchaseError is.
            error is RemoteServerError.PlayerPurchaseFirstError -> {

                when {
                    !authInMemoryStorage.isAuth() -> {
                        playActionEventBus.postValue(AccountErrorPlayActionEvent.NavigateToLogin)
                    }

                    purchaseError is PurchaseError.ProductNotFound -> {
                        playActionEventBus.postValue(
                            AccountErrorPlayActionEvent.NoSubscriptionsAvailableEvent(
                                productOfferId
                            )
                        )
                    }

                    else -> {
                        authPending.set(true)
                        super.handleError(purchaseError)
                    }
                }
            }

            error is SocketTimeoutException || error.isConnectionError() -> {
                authPending.set(true)
                // The lost-connection state carries whether the connection manager still reports a
                // connection.
                showLostConnection(connectionManager.isConnected)
            }

            else -> {
                authPending.set(true)
                super.handleError(purchaseError)
            }
        }
    }

    /**
     * Suggestion offers go to their own bus and expiry events to the play action bus. Any other
     * AccountErrorPlayActionEvent is not sent.
     */
    private fun dispatchAccountErrorEvent(accountErrorPlayActionEvent: AccountErrorPlayActionEvent) {
        if (accountErrorPlayActionEvent is AccountErrorPlayActionEvent.SuggestionEvent) {
            suggestionEventBus.postValue(accountErrorPlayActionEvent)
        } else if (accountErrorPlayActionEvent is AccountErrorPlayActionEvent.PackageExpired ||
            accountErrorPlayActionEvent is AccountErrorPlayActionEvent.ShowExpiredSuperPower
        ) {
            playActionEventBus.postValue(accountErrorPlayActionEvent)
        }
    }

    /**
     * Goes through proceedError as a purchase-first error, so the resolver is asked for an offer
     * before any fallback.
     */
    protected fun proceedNotPurchasedError(assetId: String, assetName: String) {
        viewModelScope.launch {
            proceedError(
                assetId, assetName, RemoteServerError.PlayerPurchaseFirstError(null)
            )
        }
    }

    private val playableInfoData = MutableLiveData<PlayableInfo>()
    private val eventBus = AvailableOrderLiveData<Any>()
    private var audioTrackId: String? = null

    /** The viewer's sign-in state as playback requests see it. */
    fun interface UserState {
        fun isAuthorized(): Boolean
    }

    protected fun compositeDisposable(): CompositeDisposable = disposables
    protected fun watchlistRepository(): AssetRepository = assetRepository
    protected fun playableInfoRepository(): PlayableInfoRepository = playableInfoRepository
    protected fun getLastLocationHandler(): LastLocationHandler = lastLocationHandler
    /**
     * The lambda reads auth storage on each isAuthorized call, so it follows sign-in changes
     * instead of holding a snapshot.
     */
    protected fun userState(): UserState = UserState { authInMemoryStorage.isAuth() }

    /** Set while a playable info request runs; onRetryPlayback ignores retries meanwhile. */
    protected fun playbackLoading() = loading

    /**
     * Unlike handleResume, this updates both the flag that gates onRetryPlayback and the LiveData
     * the screen observes.
     */
    protected fun setPlaybackLoading(isLoading: Boolean) {
        loading.set(isLoading)
        _loadingLiveData.postValue(isLoading)
    }

    /** Playback requests retry connection errors as retryPolicy allows. */
    protected fun <T : Any> requestTransformer(): SingleTransformer<T, T> =
        SingleTransformer { it.retryWhen(retryPolicy) }

    /** The asset of the playable info played now; null before the first one arrives. */
    protected fun getPlaybackAssetId(): String? = playableInfoData.value?.assetId

    /** Runs a request off the main thread, retrying connection errors as retryPolicy allows. */
    protected fun <T : Any> withErrorHandling(single: Single<T>): Single<T> =
        applySingleSchedulers(single.compose(requestTransformer()))

    /** The stream info the player plays next. */
    fun playableInfoLiveData(): MutableLiveData<PlayableInfo> = playableInfoData

    /** Navigation and toast events for the screen. */
    fun events(): AvailableOrderLiveData<Any> = eventBus

    /** A failed playable info request goes through the purchase and error checks of proceedError. */
    protected fun handlePlaybackError(
        assetId: String?, assetName: String?, assetType: Asset.AssetType?, error: Throwable
    ) {
        // assetType is used only in this log line; proceedError receives just assetId and
        // assetName.
        Timber.d("playback request for $assetType $assetId failed")
        // Launched in viewModelScope, so the error handling is cancelled if the view model is
        // cleared.
        viewModelScope.launch { proceedError(assetId, assetName, error) }
    }

    /** Keeps the audio track the viewer chose. */
    protected fun setAudioTrack(trackId: String?) {
        audioTrackId = trackId
    }

    open fun isCatchupEnabled(): Boolean = false
    open fun getEpisodes(): List<Any> = emptyList()
    open fun getAssetId(): String? = null
    open fun onPlaybackStarted() {}
    open fun onPlaybackReset() {}
    open fun onPlayerStop() {}
    /** The next asset starts a new last-location reporting interval. */
    open fun startNextPlayback() {
        lastLocationHandler.setActiveAsset(null)
    }

    /** Switches the audio track at the player's position (ms). */
    override fun onAudioTrackChange(trackId: String, playerPosition: Int) {
        // Records the id through setAudioTrack.
        setAudioTrack(trackId)
    }

    companion object


    /**
     * retryPolicy uses this to classify errors; it answers true only for throwables that
     * isConnectionError flags.
     */
    private class ShouldRetryPredicate : ErrorHandler {
        override fun handleError(throwable: Throwable): Boolean = throwable.isConnectionError()
    }


}
