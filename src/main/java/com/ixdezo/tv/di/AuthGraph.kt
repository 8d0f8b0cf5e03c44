/*
 * Wires the splash, sign-in, profile and PIN screens to the objects they need. Each inject
 * overload sets one screen's fields, either directly or through the injector object named for that
 * screen. createViewModel builds a new view model for each requested class. Shared objects come
 * from the component's data part and main graph, which are read on every access, and from three
 * lazy members that this part's screens and view models share while this AuthGraph lives. The only
 * order the code needs is that component.data and component.mainGraph can be read by the time a
 * member is first used, because construction reads neither.
 */
package com.ixdezo.tv.di

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousDialog
import androidx.lifecycle.ViewModel
import app.pincode.PinCodeUseCase
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeFragment
import com.ixdezo.tv.ui.auth.login.fragment.inactive_fttb.FttbInactiveFragment
import com.ixdezo.tv.ui.auth.login.fragment.inactive_fttb.FttbInactiveFragmentMembersInjector
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number.MobileNumberViewModel
import com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected.MobileNumberNotConnectedViewModel
import com.ixdezo.tv.ui.auth.login.fragment.otp.OtpViewModel
import com.ixdezo.tv.ui.auth.login.fragment.otp_multiple_account.OtpWithMultipleAccountsViewModel
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.PersonalAccountViewModel
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.password.PersonalAccountPasswordViewModel
import com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.QrCodeLoginViewModel
import com.ixdezo.tv.ui.auth.login.dialog.retry.AuthRetryErrorDialogMembersInjector
import com.ixdezo.tv.ui.auth.login.dialog.retry.AuthRetryErrorRightMeltaDex
import com.ixdezo.tv.ui.auth.logout.LogoutActivity
import com.ixdezo.tv.ui.auth.logout.LogoutViewModel
import com.ixdezo.tv.ui.child_profile.ChangeProfileViewModel
import com.ixdezo.tv.ui.child_profile.ChangeProfileFragment
import com.ixdezo.tv.ui.child_profile.ProfilePasswordFragment
import com.ixdezo.tv.ui.profile.subscription.SubscriptionBaseFragmentInjector
import com.ixdezo.tv.ui.child_profile.ProfilePasswordViewModel
import com.ixdezo.tv.ui.profile.ProfileSettingsViewModel
import com.ixdezo.tv.ui.profile.qr_code.QRCodeViewModel
import com.ixdezo.tv.ui.profile.usecase.GetProfileSettingItemsUseCase
import com.ixdezo.tv.ui.restricted_content.AskPinCodeFragment
import com.ixdezo.tv.ui.restricted_content.AskPinCodeViewModel
import com.ixdezo.tv.usecase.AuthSuccessUseCase
import com.ixdezo.tv.usecase.SwitchProfileUseCase
import com.ixdezo.tv.ui.auth.changePassword.ChangeAuthPasswordViewModel
import com.ixdezo.tv.ui.auth.changePassword.ChangeAuthPasswordFragment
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
 * it injects the part's activities and fragments through their field injectors and
 * creates the part's view models. AppComponent implements the part's *Injector interfaces by
 * delegating here. What the data part holds is asked of component.data.
 */
class AuthGraph(private val component: AppComponent) {
    /**
     * This is a getter, not a stored field. Each use reads component.data again, so building an
     * AuthGraph never touches the data part; it must only be readable when an inject or
     * createViewModel call first needs it.
     */
    private val data get() = component.data

    /**
     * One instance per graph. Its provide methods are called again on every SplashViewModel
     * creation, so that view model's resolution checker, splash presenter and default use case
     * each come from a new call.
     */
    private val appModule = app.di.AppModule()

    /**
     * Like data, this is resolved on every use. Lines that spell out component.mainGraph read the
     * same graph.
     */
    private val main get() = component.mainGraph

    /** As DomainModule.provideAuthSuccessUseCase. */
    val authSuccessUseCase by lazy {
        // Built on first use and handed to the MobileNumberNotConnected, Otp,
        // OtpWithMultipleAccounts, PersonalAccountPassword and QrCodeLogin view models, so all
        // five share one instance. The age-21 confirmation inside it is separate from the ones
        // SplashViewModel and ChangeProfileViewModel get on each creation.
        AuthSuccessUseCase(
            data.loginRepository, data.profileRepository, component.recommendationUpdateScheduler, main.contentAreasSyncUseCase,
            data.menuStackDataRepository, UserAge21AutoConfirmationUseCase(data.profileRepository, data.profileManager),
        )
    }

    /** As DomainModule.provideSwitchProfileUseCase. */
    val switchProfileUseCase by lazy {
        // One instance, shared by ChangeProfileViewModel and ProfilePasswordViewModel.
        SwitchProfileUseCase(data.profileRepository, data.wfSession, data.assetRepository, data.switchProfileListener)
    }

    /**
     * One holder, shared by the retry error dialog (through injectLoginUtils) and
     * QrCodeLoginViewModel, so both work on the same object. It is built over the main graph's
     * auth navigation holder and the proto auth store.
     */
    val authRetryClickHolder by lazy { app.di3.UiModule().provideAuthRightSideRetryHolder(main.authNavigationHolder, data.protoAuthDataStore) }

    fun inject(activity: SplashActivity) {
        // The five setters receive, in order, the flow tracing gate, the language provider, the
        // session manager, the local storage and the login repository. When editing, match each
        // setter by the object passed to it.
        SplashActivityFieldInjector.injectAppConfig(activity, component.mainGraph.flowTracingGate)
        SplashActivityFieldInjector.injectDataRepository(activity, data.languageProvider)
        SplashActivityFieldInjector.injectPreferenceStore(activity, data.sessionManager)
        SplashActivityFieldInjector.injectLocalStorage(activity, data.localStorage)
        SplashActivityFieldInjector.injectSessionManager(activity, data.loginRepository)
    }

    fun inject(fragment: SplashFragment) = SplashFragmentAnalyticsInjector.injectAnalytics(fragment, data.analyticsManager)

    fun inject(fragment: ChooseAuthTypeFragment) {
        // All three come from the main graph. The navigation holder is the same
        // main.authNavigationHolder that the sign-in view models below take.
        fragment.authNavigationHolder = main.authNavigationHolder
        fragment.loaderManager = main.mainLoaderManager
        fragment.homeRouter = main.homeRouter
    }

    fun inject(fragment: FttbInactiveFragment) = FttbInactiveFragmentMembersInjector.injectAnalytics(fragment, data.analyticsManager)

    fun inject(dialog: AuthRetryErrorRightMeltaDex) {
        // The proto auth store here is the same one authRetryClickHolder was built over.
        AuthRetryErrorDialogMembersInjector.injectProtoDataStore(dialog, data.protoAuthDataStore)
        // Receives the shared authRetryClickHolder rather than a new one, the same instance
        // QrCodeLoginViewModel gets.
        AuthRetryErrorDialogMembersInjector.injectLoginUtils(dialog, authRetryClickHolder)
        AuthRetryErrorDialogMembersInjector.injectQrCodeLogoutManager(dialog, main.qrCodeLogoutManager)
    }

    /**
     * The whole injection is delegated to the payment graph's injectRows, so what this fragment
     * receives is set there.
     */
    fun inject(fragment: ChangeProfileFragment) = component.paymentGraph.injectRows(fragment)

    /** Its password-control base's error handler, as that base's injector sets it. */
    fun inject(fragment: ProfilePasswordFragment) = SubscriptionBaseFragmentInjector.injectFactory(fragment, data.tvServices.provideErrorHandler())

    /** Its password-control base's error handler, as for the profile password. */
    fun inject(fragment: AskPinCodeFragment) = SubscriptionBaseFragmentInjector.injectFactory(fragment, data.tvServices.provideErrorHandler())

    fun inject(fragment: ChangeAuthPasswordFragment) {
        fragment.mainNavigator = main.mainNavigator
        fragment.homeNavigator = main.homeContentNavigation
    }

    fun inject(dialog: AnonymousDialog) {
        // The home router is the same main.homeRouter that ChooseAuthTypeFragment receives.
        dialog.anonymousStateHolder = main.anonymousPopUpManager
        dialog.homeRouterContract = main.homeRouter
    }

    fun inject(dialog: auth.login.dialog.LoginDialogFragment) {
        // The dialog type is written with its full package because it is not imported. Both
        // navigators and the toast holder come from the main graph.
        dialog.liveNavigator = main.livePlaybackNavigator
        dialog.vodNavigator = main.vodPlaybackNavigator
        dialog.tipsDataHolder = main.toastHolder
    }

    fun inject(activity: LogoutActivity) {
        activity.languageProvider = data.languageProvider
    }

    fun inject(fragment: ForgotPasswordFragment) {
        // This is the same authDataStore that every sign-in view model below takes, so this screen
        // shares that one store.
        ForgotPasswordFieldBinder.injectDataStore(fragment, data.authDataStore)
    }

    /** A new view model of the part's modelClass, or null when modelClass is not one of the part's. */
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = when (modelClass) {
        // A when over the class object. Every branch builds a new instance on each call, so
        // nothing here keeps a view model. Any class not listed reaches else and gets null, which
        // lets a caller try another part. For example, OtpViewModel::class.java yields a new
        // OtpViewModel, while String::class.java yields null.
        SplashActivityViewModel::class.java -> SplashActivityViewModel(data.deepLinkHandleUseCase)
        // The only branch that uses handle. Arguments are positional and must follow
        // SplashViewModel's constructor order. ResetPinCodeUseCase, StartPageUseCase and the
        // age-21 confirmation are new per creation. menuZapper comes from the home graph, and the
        // connection manager and work manager provider come from the component.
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
        // Unlike the next branches, this takes neither authSuccessUseCase nor the shared tail of
        // five.
        MobileNumberViewModel::class.java -> MobileNumberViewModel(data.authDataStore, main.authNavigationHolder, data.authInteractor)
        // Most constructors below end with the same five objects in this order: user type
        // provider, auth storage, user type holder, content areas sync and menu navigation
        // controller.
        MobileNumberNotConnectedViewModel::class.java -> MobileNumberNotConnectedViewModel(
            data.authDataStore, main.authNavigationHolder, data.authInteractor, authSuccessUseCase, data.userTypeProvider,
            data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        // Takes the same arguments, in the same order, as MobileNumberNotConnectedViewModel.
        OtpViewModel::class.java -> OtpViewModel(
            data.authDataStore, main.authNavigationHolder, data.authInteractor, authSuccessUseCase, data.userTypeProvider,
            data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        // Takes the same objects as OtpViewModel, but the interactor comes first and the store
        // fourth, following this constructor's own order.
        OtpWithMultipleAccountsViewModel::class.java -> OtpWithMultipleAccountsViewModel(
            data.authInteractor, main.authNavigationHolder, authSuccessUseCase, data.authDataStore, data.userTypeProvider,
            data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        PersonalAccountViewModel::class.java -> PersonalAccountViewModel(data.authDataStore, main.authNavigationHolder)
        // Also takes profileRepository, placed between authSuccessUseCase and the shared tail.
        PersonalAccountPasswordViewModel::class.java -> PersonalAccountPasswordViewModel(
            data.authDataStore, main.authNavigationHolder, data.authInteractor, authSuccessUseCase, data.profileRepository,
            data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase,
            main.menuNavigationController,
        )
        // The only view model here that takes qrCodeLogoutManager and authRetryClickHolder, the
        // same two objects the retry error dialog receives.
        QrCodeLoginViewModel::class.java -> QrCodeLoginViewModel(
            data.authDataStore, data.authInteractor, main.authNavigationHolder, authSuccessUseCase, main.qrCodeLogoutManager,
            authRetryClickHolder, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        LogoutViewModel::class.java -> LogoutViewModel(
            data.loginRepository, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController, data.analyticsManager,
        )
        // The duration label mapper is built through data.dataModule on every creation, as is the
        // age-21 confirmation. switchProfileUseCase is the shared instance.
        ChangeProfileViewModel::class.java -> ChangeProfileViewModel(
            data.loginRepository, switchProfileUseCase, data.resourceProvider, data.dataModule.provideDurationLabelMapper(data.resourceProvider),
            data.contentAreaTvRepository, data.profileManager, component.homeGraph.menuZapper, data.decreaseSpeedExperimentUseCase,
            main.homeLoaderManager, UserAge21AutoConfirmationUseCase(data.profileRepository, data.profileManager),
            data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase,
            main.menuNavigationController,
        )
        // Gets the component's connection manager, as AskPinCodeViewModel does.
        ProfilePasswordViewModel::class.java -> ProfilePasswordViewModel(
            switchProfileUseCase, data.resourceProvider, data.contentAreaTvRepository, data.profileManager,
            component.connectionManager, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        // data.authInMemoryStorage fills both the first parameter and the second slot of the
        // shared tail. GetProfileSettingItemsUseCase is new per creation.
        ProfileSettingsViewModel::class.java -> ProfileSettingsViewModel(
            data.authInMemoryStorage, data.profileRepository, GetProfileSettingItemsUseCase(data.profileRepository),
            data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase,
            main.menuNavigationController, main.homeLoaderManager,
        )
        QRCodeViewModel::class.java -> QRCodeViewModel(
            data.authDataStore, main.homeLoaderManager, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        // A new PinCodeUseCase per creation, over the same PIN code repository that
        // SplashViewModel's ResetPinCodeUseCase uses.
        AskPinCodeViewModel::class.java -> AskPinCodeViewModel(
            PinCodeUseCase(data.pinCodeRepository), data.resourceProvider, component.connectionManager, data.userTypeProvider,
            data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        ChooseAuthTypeViewModel::class.java -> ChooseAuthTypeViewModel(data.remoteConfig)
        // Gets data's lazy passwordChangeUseCase, so every view model created here shares that one
        // use case.
        ChangeAuthPasswordViewModel::class.java -> ChangeAuthPasswordViewModel(data.passwordChangeUseCase)
        else -> null
    }
}
