/*
 * Runs the splash-screen startup and reports its outcome as events on one LiveData. A connection
 * change to AVAILABLE, or a call to retrySpeedTest, starts prepareAppData. That is a single Rx
 * chain: it checks server resolution, gets a profile, auto-confirms age, activates and saves the
 * profile, then zips five startup tasks before posting Destination.ToDestination(0) or a
 * SplashEffect error. isConnecting is set when a chain starts and cleared when it finally fails,
 * and while it is set, connection events are dropped. speedTestRequired is set by onResume,
 * cleared by retrySpeedTest, and read when the main-screen intent is built.
 */
package com.ixdezo.tv.ui.splashscreen

import android.content.Intent
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.commonWildfire.dto.profile.Profile
import com.commonWildfire.dto.profile.mapper.ProfileMapper
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager
import com.brimetec.domain.network.model.wildfire.types.Configuration
import com.brimetec.domain.network.model.wildfire.types.update
import com.ixdezo.android.domain.exception.General
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.common.restart.RestartReason
import com.ixdezo.tv.domain.experiment.decrease_speed.DecreaseSpeedExperimentUseCase
import com.ixdezo.tv.ui.live.age_verification.use_cases.UserAge21AutoConfirmationUseCase
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkActionRepository
import com.ixdezo.tv.ui.main.big_screen.deeplinks.model.DeepLinkAction
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.home.MenuZapper
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPageOption
import com.ixdezo.tv.ui.splashscreen.useCases.ResetPinCodeUseCase
import com.ixdezo.tv.ui.splashscreen.useCases.StartPageUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.usecase.PlatformRelatedUseCase
import com.ixdezo.tv.usecase.UpdateAllFirebaseUserPropertiesUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.Connection
import com.ixdezo.tv.util.connection.ConnectionManager
import com.ixdezo.tv.util.manager.loader.Loader
import com.ixdezo.tv.util.manager.loader.LoaderState
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.network.ServerResolutionChecker
import com.brimetec.data.network.wildfire.WFSession
import app.core.NetworkAwarePresenter
import deeplink.DeepLinkActionWithParams
import io.reactivex.rxkotlin.addTo
import navigation.destination.Destination
import app.freeaccess.FeatureToggleManager
import app.analytics.device.DeviceInfoReporter
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import app.livedata.AvailableOrderLiveData
import logging.Logger
import menustack.MenuStackDataRepository
import recommendation.RecommendationUpdateScheduler
import profile.ProfileRepository
import retrofit2.HttpException
import startup.StartupTracker
import app.tracing.FlowTracingGate
import app.tracing.PrepareAppEvent
import work.WorkManagerProvider
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Parameters without val are forwarded to NetworkAwarePresenter. The body still uses
 * connectionManager and menuInteractor, so those names resolve to members of that superclass.
 */
class SplashViewModel(
    savedStateHandle: SavedStateHandle,
    private val menuZapper: MenuZapper,
    private val sharedPreferences: SharedPreferences,
    private val serverResolutionChecker: ServerResolutionChecker,
    private val userProfileAwarable: SplashNavigatorProvider,
    private val profileRepository: ProfileRepository,
    private val profileMapper: ProfileMapper,
    private val resetPinCodeUseCase: ResetPinCodeUseCase,
    private val recommendationsUseCase: RecommendationUpdateScheduler,
    private val startPageUseCase: StartPageUseCase,
    private val featureToggleProvider: FeatureToggleManager,
    private val homeLoaderManager: Loader,
    private val mainLoaderManager: Loader,
    private val platformRelatedUseCase: PlatformRelatedUseCase,
    private val serverInfoManager: ServerInfoManager,
    private val profileManager: ProfileManager,
    private val analyticsManager: AnalyticsEventTracker,
    private val appFlowTracerHolder: FlowTracingGate,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    connectionManager: ConnectionManager,
    private val wfSession: WFSession,
    private val menuStackDataRepository: MenuStackDataRepository,
    private val userAge21ConfirmationUseCase: UserAge21AutoConfirmationUseCase,
    private val decreaseSpeedExperimentUseCase: DecreaseSpeedExperimentUseCase,
    private val updateAllFirebaseUserPropertiesUseCase: UpdateAllFirebaseUserPropertiesUseCase,
    private val hdrUserPropertiesUseCase: DeviceInfoReporter,
    private val workManagerProvider: WorkManagerProvider,
    private val deeplinkActionRepository: DeepLinkActionRepository,
) : NetworkAwarePresenter(
    connectionManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController,
) {
    companion object {
        /**
         * retryCount is incremented before this comparison. Failures 1 and 2 therefore resubscribe
         * and failure 3 ends the chain, giving at most three attempts while connected.
         */
        private const val MAX_RETRY_COUNT = 3
        /**
         * Boolean Intent extra key, added to the main-screen intent only when speedTestRequired is
         * true.
         */
        private const val NEED_SPEED_TEST = "NEED_SPEED_TEST"
        /**
         * Id sent to the Firebase property update for profiles whose isLoggedIn() is false.
         */
        private const val USER_ID_ANONYMOUS = "anonymous"
    }

    // Compared with RestartReason.LANGUAGE_CHANGED to decide whether the recommendation update
    // after startup is forced.
    private val restartReason = savedStateHandle.restartReason
    // Typed Any because it carries both SplashEffect values and Destination.ToDestination, so
    // observers must branch on the runtime type.
    private val navigationEvents = AvailableOrderLiveData<Any>()

    // Counts failed attempts within one prepareAppData run and is reset only when that run is
    // subscribed.
    private var retryCount = 0
    // Gate for subscribeToConnectionState: while true, incoming connection states are logged and
    // dropped instead of starting another chain.
    private val isConnecting = AtomicBoolean(false)
    var speedTestRequired = false
        private set
    // Held apart from disposables so that onCleared can dispose the connection subscription
    // explicitly.
    private var connectionDisposable: Disposable? = null

    // Written only through the setLoading override and exposed read-only as loadingFlow.
    private val loadingValue = MutableStateFlow(false)
    val loadingFlow = loadingValue.asStateFlow()

    fun getEvents(): LiveData<Any> = navigationEvents

    // Marks the speed test as needed and posts Idle, so the next proceedNavigationToMain adds
    // NEED_SPEED_TEST unless retrySpeedTest runs first.
    fun onResume() {
        speedTestRequired = true
        navigationEvents.postValue(SplashEffect.Idle)
    }

    // The delay is in seconds. doOnSubscribe runs at subscription, before the timer fires, so
    // isConnecting and the loading state are set for the whole wait and connection events are
    // ignored during it. Timer errors are only logged.
    fun retrySpeedTest(delay: Long = 1) {
        speedTestRequired = false
        Single.timer(delay, TimeUnit.SECONDS)
            .doOnSubscribe {
                serverResolutionChecker.onRetry()
                isConnecting.compareAndSet(false, true)
                loadingState.postValue(true)
            }
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { prepareAppData() },
                { error -> Logger.w(error) }
            )
            .addTo(disposables)
    }

    override fun setLoading(isLoading: Boolean) {
        loadingValue.value = isLoading
    }

    // Clears the Rx subscriptions collected in disposables and disposes the connection
    // subscription, which is not in that collection.
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        connectionDisposable?.dispose()
    }

    // The connection-driven startup only begins once this is called, since prepareAppData is
    // otherwise reached only from retrySpeedTest.
    fun subscribeToConnectionState() {
        connectionDisposable =
            connectionManager.stateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { connectionState ->
                        if (!isConnecting.get()) {
                            handleConnectionChange(connectionState)
                        } else {
                            Logger.d("New connection skipped ($connectionState), because device is connecting now")
                        }
                    },
                    { error -> Logger.e(error) }
                )
    }

    // Builds the main-screen intent in viewModelScope. A pending deep-link action is never
    // overwritten: the live start-page action is emitted only when the start page is OnlineTV and
    // no action is already stored.
    fun proceedNavigationToMain(inputIntent: Intent, navigationIntent: Intent) {
        viewModelScope.launch {
            var mainScreenIntent = startPageUseCase.resolve(inputIntent, navigationIntent)
            val startPage = startPageUseCase.loadStartPage()
            if (startPage is StartPageOption.OnlineTV && deeplinkActionRepository.action == null) {
                deeplinkActionRepository.emitAction(
                    DeepLinkActionWithParams(DeepLinkAction.StartPageLiveAction, emptyList())
                )
            }
            if (speedTestRequired) {
                mainScreenIntent = mainScreenIntent.putExtra(NEED_SPEED_TEST, true)
            }
            // Suspends until the start page is reloaded and tracked, so the analytics event is
            // sent before NavigateToMain is posted.
            logStartPageToFirebase()
            navigationEvents.postValue(SplashEffect.NavigateToMain(mainScreenIntent))
        }
    }

    // Loads the start page again instead of receiving it, then sends its id to analytics.
    private suspend fun logStartPageToFirebase() {
        val startPage = startPageUseCase.loadStartPage()
        analyticsManager.trackStartPage(startPage.id)
    }

    private fun handleConnectionChange(connectionState: Connection.State?) {
        when (connectionState) {
            // A plain Throwable falls into the else branch of emitErrorState and becomes
            // SplashEffect.ShowConnectionProblem(1). A null or any other state is ignored.
            Connection.State.UNAVAILABLE -> emitErrorState(Throwable("Unavailable connection"))
            Connection.State.AVAILABLE -> {
                // Calls onRetry before starting the chain, in the same order as retrySpeedTest.
                serverResolutionChecker.onRetry()
                prepareAppData()
            }

            else -> Unit
        }
    }

    private fun prepareAppData() {
        // The flow tracer may be absent, so each tracing event is sent only when getSplashFlow
        // returns one.
        appFlowTracerHolder.getSplashFlow()?.onEvent(PrepareAppEvent.PrepareAppStartEvent)
        val startupDisposable =
            serverResolutionChecker.check().applySingle()
                .flatMap { userProfileAwarable.getSplashNavigator() }
                .flatMap { profile ->
                    Single.defer {
                        // Wrapped in Single.defer so a new coroutine runs on each subscription,
                        // including retries. Its result is the Profile passed on to
                        // loadProfileAsync.
                        rxSingle(Dispatchers.IO) {
                            userAge21ConfirmationUseCase.confirmVerifiedAgeAutomaticallyFromProfile(profile)
                        }
                    }
                }
                .flatMap { profile -> loadProfileAsync(profile) }
                .flatMap { combineStartupResults() }
                .retry { error ->
                    // Retries only while the connection is available and the limit is not reached
                    retryCount++
                    val isRetry = connectionManager.isConnected && retryCount < MAX_RETRY_COUNT
                    // Worked case: on the first failure while connected, retryCount becomes 1 and
                    // 1 < 3 is true, so the chain resubscribes. On the third failure 3 < 3 is
                    // false and the error passes on to doOnError.
                    Logger.d("Retry count: $retryCount, is retying -> $isRetry")
                    appFlowTracerHolder.getSplashFlow()?.onEvent(PrepareAppEvent.PrepareAppRetryEvent)
                    Logger.w(error)
                    isRetry
                }
                .doOnSuccess {
                    // Runs only after every step above has succeeded, and before the onSuccess
                    // navigation.
                    platformRelatedUseCase.execute()
                    recommendationsUseCase.scheduleUpdateIfNeeded(
                        forced = restartReason == RestartReason.LANGUAGE_CHANGED
                    )
                }
                .doOnSubscribe {
                    // This doOnSubscribe sits below retry, so resubscriptions do not reach it. It
                    // runs once per prepareAppData call, which lets the count build up across
                    // retries.
                    retryCount = 0
                    isConnecting.set(true)
                    loadingState.postValue(true)
                }
                .doOnError {
                    // Reached only after retries are exhausted. Clearing the flag lets the next
                    // AVAILABLE connection event start a fresh attempt.
                    isConnecting.set(false)
                    loadingState.postValue(false)
                }
                .subscribeBy(
                    onError = { error ->
                        appFlowTracerHolder.getSplashFlow()?.onEvent(PrepareAppEvent.PrepareAppErrorEvent)
                        emitErrorState(error)
                    },
                    onSuccess = {
                        appFlowTracerHolder.getSplashFlow()?.onEvent(PrepareAppEvent.PrepareAppCompletedEvent)
                        StartupTracker.getInstance().finish()
                        navigationEvents.postValue(Destination.ToDestination(0))
                    }
                )
        startupDisposable.addDisposable()
    }

    private fun loadProfileAsync(profile: Profile): Single<Unit> {
        // The profile is made active before it is saved. The two init calls only launch
        // coroutines, so the Single completes without waiting for them.
        return Single.fromCallable {
            profileManager.setActive(profile)
            profileRepository.saveProfile(profileMapper.mapSingle(profile), false)
            initDecreaseSpeedProperty()
            initFirebaseProperties(profile)
        }.subscribeOn(Schedulers.io())
    }

    private fun initDecreaseSpeedProperty() {
        viewModelScope.launch(Dispatchers.IO) {
            decreaseSpeedExperimentUseCase.reset()
        }
    }

    private fun initFirebaseProperties(profile: Profile) {
        viewModelScope.launch(Dispatchers.IO) {
            // Logged-out profiles report the anonymous id; logged-in profiles report their own id.
            val userId = if (!profile.isLoggedIn()) USER_ID_ANONYMOUS else profile.id
            updateAllFirebaseUserPropertiesUseCase(userId!!)
            hdrUserPropertiesUseCase.report()
        }
    }

    private fun createConfigurationUpdateObservable(): Single<Unit> {
        // Runs the Configuration update extension on the IO scheduler as one of the zipped startup
        // tasks.
        return Configuration.self.update(sharedPreferences, wfSession, serverInfoManager)
            .subscribeOn(Schedulers.io())
    }

    private fun createLoaderObservable(): Single<Unit> {
        return Single.fromCallable {
            // Puts both loaders back to Default as a startup task, on the IO scheduler.
            homeLoaderManager.updateState(LoaderState.Default)
            mainLoaderManager.updateState(LoaderState.Default)
        }.subscribeOn(Schedulers.io())
    }

    private fun createMenuObservable(): Single<Unit> {
        // The unique "update_ca_worker" work is cancelled only after content areas load, because
        // map runs only on success. The result is then replaced with Unit.
        return menuInteractor.loadContentAreas()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { Logger.d("Fetching menu...") }
            .map { workManagerProvider.get().cancelUniqueWork("update_ca_worker"); Unit }
    }

    private fun createFeatureToggleObservable(): Single<Disposable> {
        // The Disposable returned by requestFreeAccess is not kept here; the zip ignores it.
        return Single.fromCallable { featureToggleProvider.requestFreeAccess() }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { Logger.d("Updating configuration...") }
    }

    // Refreshes the local menu once every startup task has completed
    private fun combineStartupResults(): Single<Unit> {
        // All five tasks are subscribed together. If any one fails, the zip fails and retry reruns
        // the whole chain, so every task runs again.
        return Single.zip(
            createMenuObservable(),
            createFeatureToggleObservable(),
            resetPinCodeUseCase.resetPinCodeIfAdult().toSingleDefault(Unit),
            createLoaderObservable(),
            createConfigurationUpdateObservable(),
        ) { _: Unit, _: Disposable, _: Unit, _: Unit, _: Unit ->
            updateLocalMenu()
        }
    }

    // Launched in viewModelScope, so the zip finishes without waiting. The menu stack is updated
    // before the zapper is invalidated.
    private fun updateLocalMenu() {
        viewModelScope.launch {
            menuStackDataRepository.updateMenuStack()
            menuZapper.invalidate()
        }
    }

    // Turns a failure into an error effect. For example, an HTTP 503 becomes ShowServerProblem(2,
    // 503), both General errors become ShowServerProblem(2, -1), and anything else becomes
    // ShowConnectionProblem(1).
    private fun emitErrorState(error: Throwable) {
        when (error) {
            is HttpException -> navigationEvents.postValue(SplashEffect.ShowServerProblem(2, error.code()))
            is General.ServerInternalError -> navigationEvents.postValue(SplashEffect.ShowServerProblem(2, -1))
            is General.NoDataError -> navigationEvents.postValue(SplashEffect.ShowServerProblem(2, -1))
            else -> navigationEvents.postValue(SplashEffect.ShowConnectionProblem(1))
        }
    }
}
