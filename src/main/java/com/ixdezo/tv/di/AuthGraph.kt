package com.ixdezo.tv.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixdezo.tv.ui.auth.changePassword.ChangeAuthPasswordViewModel
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeViewModel
import com.ixdezo.tv.ui.auth.login.fragment.restore.ForgotPasswordFieldBinder
import com.ixdezo.tv.ui.auth.login.fragment.restore.ForgotPasswordFragment
import com.ixdezo.tv.ui.live.age_verification.use_cases.UserAge21AutoConfirmationUseCase
import com.ixdezo.tv.ui.splashscreen.SplashActivity
import com.ixdezo.tv.ui.splashscreen.SplashActivityFieldInjector
import com.ixdezo.tv.ui.splashscreen.SplashActivityViewModel
import com.ixdezo.tv.ui.splashscreen.SplashFragment
import com.ixdezo.tv.ui.splashscreen.SplashFragmentAnalyticsInjector
import com.ixdezo.tv.ui.splashscreen.SplashViewModel
import com.ixdezo.tv.ui.splashscreen.useCases.ResetPinCodeUseCase
import com.ixdezo.tv.ui.splashscreen.useCases.StartPageUseCase

/**
 * The sign-in part of the application component (splash, sign-in, profiles, warnings and errors):
 * it injects the part's activities and fragments through the first commit's field injectors and
 * creates the part's view models. AppComponent implements the part's *Injector interfaces by
 * delegating here. What the data part holds is asked of component.data.
 */
class AuthGraph(private val component: AppComponent) {
    private val data get() = component.data

    private val appModule = app.di.AppModule()

    fun inject(activity: SplashActivity) {
        SplashActivityFieldInjector.injectAppConfig(activity, component.mainGraph.flowTracingGate)
        SplashActivityFieldInjector.injectDataRepository(activity, data.languageProvider)
        SplashActivityFieldInjector.injectPreferenceStore(activity, data.sessionManager)
        SplashActivityFieldInjector.injectLocalStorage(activity, data.localStorage)
        SplashActivityFieldInjector.injectSessionManager(activity, data.loginRepository)
    }

    fun inject(fragment: SplashFragment) = SplashFragmentAnalyticsInjector.injectAnalytics(fragment, data.analyticsManager)

    fun inject(fragment: ForgotPasswordFragment) {
        ForgotPasswordFieldBinder.injectDataStore(fragment, data.authDataStore)
    }

    /** A new view model of the part's modelClass, or null when modelClass is not one of the part's. */
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = when (modelClass) {
        SplashActivityViewModel::class.java -> SplashActivityViewModel(data.deepLinkHandleUseCase)
        SplashViewModel::class.java -> SplashViewModel(
            handle, component.homeGraph.menuZapper, data.sharedPreferences, appModule.provideServerResolutionChecker(),
            appModule.provideSplashScreenPresenter(data.loginRepository, data.wfSession, data.profileManager),
            data.profileRepository, data.profileMapper, ResetPinCodeUseCase(data.localStorage, data.pinCodeRepository),
            component.recommendationUpdateScheduler, StartPageUseCase(data.startPagePreferences), data.featureToggleManager,
            component.mainGraph.homeLoaderManager, component.mainGraph.mainLoaderManager, appModule.provideDefaultUseCase(),
            data.serverInfoManager, data.profileManager, data.analyticsManager, component.mainGraph.flowTracingGate, data.userTypeProvider,
            data.authInMemoryStorage, component.mainGraph.userTypeHolder, component.mainGraph.contentAreasSyncUseCase,
            component.mainGraph.menuNavigationController,
            component.connectionManager, data.wfSession, data.menuStackDataRepository,
            UserAge21AutoConfirmationUseCase(data.profileRepository, data.profileManager), data.decreaseSpeedExperimentUseCase,
            data.updateAllFirebaseUserPropertiesUseCase, data.deviceInfoReporter, component.workManagerProvider,
            data.deepLinkActionRepository,
        )
        ChooseAuthTypeViewModel::class.java -> ChooseAuthTypeViewModel(data.remoteConfig)
        ChangeAuthPasswordViewModel::class.java -> ChangeAuthPasswordViewModel(data.passwordChangeUseCase)
        else -> null
    }
}
