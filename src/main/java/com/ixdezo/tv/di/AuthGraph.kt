package com.ixdezo.tv.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.tracing.FlowTracingGate
import com.ixdezo.tv.ui.auth.login.fragment.inactive_fttb.FttbInactiveFragment
import com.ixdezo.tv.ui.auth.login.fragment.inactive_fttb.FttbInactiveFragmentMembersInjector
import com.ixdezo.tv.ui.auth.login.fragment.restore.ForgotPasswordFieldBinder
import com.ixdezo.tv.ui.auth.login.fragment.restore.ForgotPasswordFragment
import com.ixdezo.tv.ui.auth.logout.LogoutActivity
import com.ixdezo.tv.ui.auth.logout.LogoutActivityFieldBinder
import com.ixdezo.tv.ui.splashscreen.AutoLoginUseCase
import com.ixdezo.tv.ui.splashscreen.SplashActivity
import com.ixdezo.tv.ui.splashscreen.SplashActivityFieldInjector
import com.ixdezo.tv.ui.splashscreen.SplashActivityViewModel
import com.ixdezo.tv.ui.splashscreen.SplashFragment
import com.ixdezo.tv.ui.splashscreen.SplashFragmentAnalyticsInjector
import com.ixdezo.tv.ui.splashscreen.SplashViewModel
import com.ixdezo.tv.ui.splashscreen.useCases.ResetPinCodeUseCase
import app.language.LanguageProvider
import user.session.SessionManager

/**
 * The sign-in part of the application component (splash, sign-in, profiles, warnings and errors):
 * it injects the part's activities and fragments through the first commit's field injectors and
 * creates the part's view models. AppComponent implements the part's *Injector interfaces and
 * ViewModelFactoriesEntryPoint by delegating here. What the data part holds is asked of
 * component.data; the rest is built here once, on first use, through the first commit's modules.
 */
class AuthGraph(private val component: AppComponent) {
    private val data get() = component.data
    private val appModule = app.di4.AppModule()
    private val uiModule = app.di3.UiModule()
    private val domainModule = app.di3.DomainModule()
    private val dataModule = app.di3.DataModule()
    private val tvServicesModule = app.di4.TvServicesModule()
    private val splashModule = app.di.AppModule()

    private val languageProvider: LanguageProvider get() = data.languageProvider

    /** As AppModule.provideLocalCache: the session the splash reads the user from. */
    val sessionManager: SessionManager by lazy { appModule.provideLocalCache(data.settingsReader, data.livePrefs) }

    val flowTracingGate: FlowTracingGate by lazy { appModule.provideRemoteConfigWrapper(data.remoteConfig) }

    /** As di AppModule.provideSplashScreenPresenter: auto login from the saved session. */
    val splashNavigator: AutoLoginUseCase by lazy {
        splashModule.provideSplashScreenPresenter(data.loginRepository, data.wfSession, data.profileManager) as AutoLoginUseCase
    }

    val homeLoader by lazy { uiModule.provideHomeLoaderManager() }
    val mainLoader by lazy { uiModule.provideMainLoaderManager() }
    val deepLinkActionRepository by lazy { tvServicesModule.provideDeepLinkRepository() }
    val userTypeHolder by lazy { tvServicesModule.provideUserTypeChecker(data.userTypeProvider) }

    fun inject(activity: SplashActivity) {
        SplashActivityFieldInjector.injectAppConfig(activity, flowTracingGate)
        SplashActivityFieldInjector.injectDataRepository(activity, languageProvider)
        SplashActivityFieldInjector.injectPreferenceStore(activity, sessionManager)
        SplashActivityFieldInjector.injectLocalStorage(activity, data.localStorage)
        SplashActivityFieldInjector.injectSessionManager(activity, data.loginRepository)
    }

    fun inject(fragment: SplashFragment) {
        SplashFragmentAnalyticsInjector.injectAnalytics(fragment, data.analyticsManager)
    }

    fun inject(activity: LogoutActivity) {
        LogoutActivityFieldBinder.injectHandler(activity, languageProvider)
    }

    fun inject(fragment: FttbInactiveFragment) {
        FttbInactiveFragmentMembersInjector.injectAnalytics(fragment, data.analyticsManager)
    }

    fun inject(fragment: ForgotPasswordFragment) {
        ForgotPasswordFieldBinder.injectDataStore(fragment, data.authDataStore)
    }

    /** A new view model of the part's modelClass, or null when modelClass is not one of the part's. */
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = when (modelClass) {
        SplashActivityViewModel::class.java -> SplashActivityViewModel(data.deepLinkHandleUseCase)
        SplashViewModel::class.java -> SplashViewModel(
            handle,
            data.menuZapper,
            data.sharedPreferences,
            splashModule.provideServerResolutionChecker(),
            splashNavigator,
            data.profileRepository,
            dataModule.provideProfileMapper(),
            ResetPinCodeUseCase(data.localStorage, data.pinCodeRepository),
            data.recommendationUpdateScheduler,
            domainModule.provideStartPageUseCase(data.startPagePreferences),
            data.featureToggleManager,
            homeLoader,
            mainLoader,
            splashModule.provideDefaultUseCase(),
            data.serverInfoManager,
            data.profileManager,
            data.analyticsManager,
            flowTracingGate,
            data.userTypeProvider,
            data.authInMemoryStorage,
            userTypeHolder,
            data.contentAreasSyncUseCase,
            data.menuNavigationController,
            component.connectionManager,
            data.wfSession,
            data.menuStackDataRepository,
            data.userAge21AutoConfirmationUseCase,
            data.decreaseSpeedExperimentUseCase,
            data.updateAllFirebaseUserPropertiesUseCase,
            data.deviceInfoReporter,
            domainModule.provideWorkManagerProvider(component.application),
            deepLinkActionRepository,
        )
        else -> null
    }
}
