/*
 * Builds the subscription, payment and promo objects from what the data part (component.data) and
 * the main screen part (component.mainGraph) hold, and hands them to the payment screens and view
 * models. The lazy values chain: the resource provider and data module feed the mappers; the
 * mappers and billingRepository feed the loaders, use cases and interactors; these in turn feed
 * the view models made in createViewModel. Each lazy value is built on its first read and then
 * shared by every screen and view model that reads it, while each createViewModel call makes a new
 * view model. The inject functions set fields on screens that already exist, and several first
 * pass the screen to injectRows or to the main part's inject. Nothing is built when the graph is
 * made, so the first read of a value decides when it and everything it reads are built.
 */
package com.ixdezo.tv.di

import app.billing.flow.SubscriptionOrderInteractor
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixdezo.tv.base.fragment.rows.AbstractRowsFragment
import com.ixdezo.tv.base.fragment.rows.RowsFragmentInjector
import com.ixdezo.tv.base.fragment.rows.RowsFragmentViewModel
import com.ixdezo.tv.ui.profile.ProfileSettingsFragment
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivityInjector
import com.ixdezo.tv.ui.profile.subscription.list.SubscriptionListFragment
import com.ixdezo.tv.ui.profile.subscription.noavailable.NoAvailableContentActivity
import com.ixdezo.tv.ui.profile.subscription.noavailable.NoAvailableContentFragment
import com.ixdezo.tv.ui.profile.subscription.noavailable.NoAvailableContentFragmentBinder
import com.ixdezo.tv.ui.profile.subscription.payment.products.ProductListFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart.LightStartFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart.LightStartFragmentMembersInjector
import com.ixdezo.tv.ui.profile.subscription.payment.promo.superpower.SuperPowerFragment
import app.billing.flow.PaymentOrderInteractor
import com.ixdezo.tv.ui.profile.subscription.PurchasePasswordViewModel
import com.ixdezo.tv.ui.profile.subscription.assetgroup.SubscriptionMoreContentViewModel
import com.ixdezo.tv.ui.profile.subscription.list.SubscriptionListViewModel
import com.ixdezo.tv.ui.profile.subscription.list.callback_screen.SubscriptionCallbackMeViewModel
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialogViewModel
import com.ixdezo.tv.ui.profile.subscription.payment.products.ProductListViewModel
import com.ixdezo.tv.ui.profile.subscription.payment.submitpayment.SubmitPaymentViewModel
import com.ixdezo.tv.ui.profile.subscription.payment.tariff.GetTariffItemsUseCase
import com.ixdezo.tv.ui.profile.subscription.payment.tariff.TariffSelectionViewModel
import com.ixdezo.tv.ui.profile.subscription.payment.webqr.WebPaymentViewModel
import com.ixdezo.tv.ui.profile.usecase.CheckUserBlockedUseCase
import com.ixdezo.tv.usecase.PurchaseConfirmationUseCase
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivityViewModel
import app.subscription.ContentAreaSectionsLoader
import app.subscription.SubscriptionDetailsLoader
import com.ixdezo.tv.ui.profile.subscription.payment.products.SubscriptionProductsLoader
import app.subscription.SubscriptionItemLoader
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.ui.profile.subscription.promo.usecase.OrderPromoSubscriptionInteractor
import com.ixdezo.tv.ui.profile.subscription.payment.webqr.GeneratePaymentQrUseCase
import com.ixdezo.tv.ui.profile.subscription.payment.webqr.GenerateVoteQrUseCase
import promo.PromoOrderIdProvider
import com.ixdezo.tv.ui.profile.subscription.list.usecase.GetSubscriptionListDataUseCase
import com.ixdezo.tv.ui.profile.subscription.payment.methods.PaymentMethodsUseCase
import com.ixdezo.tv.ui.profile.subscription.payment.methods.PaymentMethodsViewModel
import com.ixdezo.tv.ui.profile.subscription.details.SubscriptionDetailsFragment
import com.ixdezo.tv.ui.profile.subscription.details.SubscriptionDetailsFragmentInjector
import com.ixdezo.tv.ui.profile.subscription.details.SubscriptionDetailsViewModel
import app.billing.poll.OrderStatusPoller
import billing.promo.OrderSubscriptionService
import com.ixdezo.tv.ui.profile.subscription.noavailable.NoAvailableViewModel
import com.ixdezo.tv.ui.profile.subscription.payment.promo.common.PromoOrderViewModel
import com.ixdezo.tv.ui.profile.subscription.purchase.info.InfoDialog
import com.ixdezo.tv.ui.profile.subscription.purchase.info.InfoViewModel
import ui.subscription.success.SubscriptionBaseFragment
import ui.subscription.success.SuccessPaymentFragment
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialog
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialogMembersInjector

/**
 * The subscription, payment and promo objects, each built once, on first use, and the payment
 * screens' inject functions. Where the module that holds a provide method is not in the build
 * (app.di3.DomainModule), the method's body is repeated and named.
 */
class PaymentGraph(private val component: AppComponent) {

    /**
     * A getter, not a stored field: each read goes through component.data again, so only the lazy
     * values below keep what they were built with.
     */
    private val resourceProvider get() = component.data.resourceProvider
    /**
     * The data module whose provide methods build most mappers below; like resourceProvider, it is
     * read through component.data on every use.
     */
    private val dataModule get() = component.data.dataModule

    /** As app.di4.AppModule.provideAppContextHelper. */
    val paymentLabelMapper by lazy { component.data.appModule4.provideAppContextHelper(component.application) }

    /** As app.di3.DataModule.provideSubscriptionPriceMapper. */
    val priceMapper by lazy { dataModule.provideSubscriptionPriceMapper(resourceProvider) }

    /** As app.di3.DataModule.provideSubscriptionPresenceProvider. */
    internal val promoErrorMessages by lazy { dataModule.provideSubscriptionPresenceProvider(resourceProvider) }

    /** As app.di3.DataModule.provideSubscriptionHelperMapper. */
    val orderFailureMapper by lazy { dataModule.provideSubscriptionHelperMapper() }

    /** As app.di4.TvServicesModule.providePromoOrderIdProvider. */
    val promoOrderIdProvider: PromoOrderIdProvider by lazy { component.data.tvServices.providePromoOrderIdProvider() }

    /** As app.di3.DataModule.provideDurationUnitMapper. */
    val durationUnitLabelMapper by lazy { dataModule.provideDurationUnitMapper(resourceProvider) }

    /** As app.di3.DataModule.provideSubscriptionDurationMapper. */
    val durationMapper by lazy { dataModule.provideSubscriptionDurationMapper(durationUnitLabelMapper) }

    /** As app.di3.DataModule.provideSubscriptionGroupMapper. */
    val subscriptionGroupMapper by lazy { dataModule.provideSubscriptionGroupMapper() }

    /** As app.di3.DomainModule.provideWebQrPaymentUseCase: the web payment page's QR. */
    val generatePaymentQrUseCase by lazy { GeneratePaymentQrUseCase(component.data.paymentManager) }

    /** As app.di3.DomainModule.provideWebQrPaymentStatusUseCase: the paid vote's QR. */
    val generateVoteQrUseCase by lazy { GenerateVoteQrUseCase(component.data.paymentManager) }

    /**
     * A new AccountComponent is made only for this one provide call; the repository it returns is
     * then shared by balanceUseCase, orderStatusPoller, paymentOrderInteractor and
     * SubmitPaymentViewModel.
     */
    val billingRepository by lazy { app.di3.AccountComponent().provideBillingRepository(component.data.wildfireNetworkService) }

    /** As app.di3.DomainModule.provideBalanceUseCase. */
    val balanceUseCase by lazy { BalanceUseCase(billingRepository) }

    /** As app.di3.DomainModule.provideOrderSubscriptionService. */
    val orderSubscriptionService by lazy { OrderSubscriptionService(component.data.productRepository, dataModule.provideSubscriptionInfoMapper()) }

    /** As app.di3.DomainModule.provideOrderStatusPoller. */
    val orderStatusPoller by lazy { OrderStatusPoller(billingRepository) }

    /** As app.di3.DomainModule.providePaymentOrderInteractor: card payments of orders and votes. */
    val paymentOrderInteractor by lazy { PaymentOrderInteractor(component.data.paymentManager, billingRepository) }

    /** As app.di3.DomainModule.provideGetTariffItemsUseCase, its period formatter as DataModule.provideContentMapper. */
    val getTariffItemsUseCase by lazy {
        // The first read here also builds priceMapper, durationUnitLabelMapper and durationMapper
        // if they are not yet built; the last argument comes from a separate provideContentMapper
        // call rather than from rentalPeriodFormatter.
        GetTariffItemsUseCase(
            component.data.productRepository, resourceProvider, priceMapper, durationUnitLabelMapper, durationMapper,
            dataModule.provideContentMapper(resourceProvider),
        )
    }

    /** As app.di3.DomainModule.provideOrderPromoSubscriptionInteractor. */
    val orderPromoSubscriptionInteractor by lazy {
        // Shares balanceUseCase and orderFailureMapper with the view models below;
        // NoAvailableViewModel and InfoViewModel are the only ones that take this interactor.
        OrderPromoSubscriptionInteractor(
            component.data.productRepository, component.data.subscriptionManager, balanceUseCase,
            orderFailureMapper, component.data.profileManager, component.data.analyticsManager,
        )
    }

    /** As app.di3.DataModule.provideSubscriptionHelper. */
    val presenceTypeMapper by lazy { dataModule.provideSubscriptionHelper(promoOrderIdProvider) }

    /** The package card data of an order, as DataModule builds its mapper. */
    val subscriptionPackageMapper by lazy {
        // The first read builds up to five other values: presenceTypeMapper (and with it
        // promoOrderIdProvider), priceMapper, and durationMapper (and with it
        // durationUnitLabelMapper).
        dataModule.provideSubscriptionPackageUiDataMapper(resourceProvider, presenceTypeMapper, component.data.promoOrderManager, priceMapper, durationMapper)
    }

    /**
     * Read by both subscriptionItemLoader and subscriptionListDataUseCase, so a single item and
     * the list are mapped by one instance.
     */
    val subscriptionItemMapper by lazy { dataModule.provideSubscriptionMapper(subscriptionGroupMapper, subscriptionPackageMapper) }

    /** As app.di3.ProvideVdFactory: a subscription by id among the available orders. */
    val subscriptionItemLoader by lazy { SubscriptionItemLoader(component.data.subscriptionsUseCase, subscriptionItemMapper) }

    /** As app.di3.DomainModule.provideSubscriptionOrderInteractor. */
    val subscriptionOrderInteractor by lazy {
        // Takes the same promoOrderIdProvider that ProductListFragment, InfoDialog, the success
        // page and several view models get, so all of them hold one provider object.
        SubscriptionOrderInteractor(resourceProvider, component.data.subscriptionManager, component.data.productRepository, balanceUseCase, promoOrderIdProvider)
    }

    /** As app.di3.ProvideProductsPresenterFactory: the products a subscriber may buy for an asset, by type. */
    val subscriptionProductsLoader by lazy {
        // clearCacheWithReasonListener is passed through from the data part; ProductListViewModel
        // is the only reader of this loader.
        SubscriptionProductsLoader(
            component.data.assetRepository, resourceProvider, priceMapper, durationMapper, balanceUseCase,
            promoOrderIdProvider, subscriptionPackageMapper, component.data.clearCacheWithReasonListener,
        )
    }

    /** As app.di3.SubscriptionContentAreaUseCaseProvider: a subscription's content sections. */
    val contentAreaSectionsLoader by lazy {
        // SubscriptionDetailsViewModel is the only reader of this loader.
        ContentAreaSectionsLoader(component.data.subscriptionContentAreaRepository, component.data.assetDescriptionFormatter)
    }

    /** As app.di3.BalanceSubscriptionUseCaseProvider: what a subscription's details screen shows. */
    val subscriptionDetailsLoader by lazy {
        // Reads the same subscriptionContentAreaRepository as contentAreaSectionsLoader and
        // SubscriptionMoreContentViewModel.
        SubscriptionDetailsLoader(component.data.subscriptionContentAreaRepository, balanceUseCase, resourceProvider)
    }

    /** The subscription list's sections and tabs, over the available orders. */
    val subscriptionListDataUseCase by lazy {
        // Reads the same subscriptionsUseCase as subscriptionItemLoader but adds balanceUseCase;
        // SubscriptionListViewModel is its only reader.
        GetSubscriptionListDataUseCase(component.data.subscriptionsUseCase, balanceUseCase, subscriptionItemMapper, resourceProvider)
    }

    /** As app.di3.DomainModule.providePaymentMethodsUseCase. */
    val paymentMethodsUseCase by lazy { PaymentMethodsUseCase(component.data.paymentManager, resourceProvider) }

    /**
     * Short name for the data part; the members below use both data. and component.data., and the
     * two reach the same object.
     */
    private val data get() = component.data
    /**
     * Reading main.menuNavigationController in the view models below may build that part's
     * menuDataHolder, whose first build subscribes to content area changes.
     */
    private val main get() = component.mainGraph

    /** As DomainModule.providePurchaseConfirmationUseCase: whether a purchase asks for the password. */
    val purchaseConfirmationUseCase by lazy {
        // Shared by PurchasePasswordViewModel, PaymentDialogViewModel and NoAvailableViewModel.
        PurchaseConfirmationUseCase(data.profileRepository, data.userPasswordRepository, data.userTypeProvider)
    }

    /**
     * Read by SubscriptionListViewModel and ProductListViewModel.
     */
    val checkUserBlockedUseCase by lazy { CheckUserBlockedUseCase(data.profileManager, data.profileRepository) }

    /**
     * Passed only to the submit payment presenter built in the SubmitPaymentViewModel branch.
     */
    val rentalPeriodFormatter by lazy { dataModule.provideContentMapper(resourceProvider) }

    /**
     * A new UiModule is made for this one call, apart from the one the main part keeps; the result
     * goes to LightStartFragment, PaymentDialog and SuperPowerFragment.
     */
    val thankYouPageMapper by lazy { app.di3.UiModule().providePromoTrailerProvider(promoOrderIdProvider) }

    /** The rows base's members, as its RowsFragmentInjector sets them. */
    fun injectRows(fragment: AbstractRowsFragment) {
        // main.homeRouter is a getter that returns the main part's homeContentNavigation, so the
        // first injection may build that navigation and everything it takes.
        RowsFragmentInjector.setRouterContract(fragment, main.homeRouter)
        // provideErrorHandler is called on each injection rather than kept as a lazy value of this
        // graph.
        RowsFragmentInjector.setAdapter(fragment, component.data.tvServices.provideErrorHandler())
        RowsFragmentInjector.setEventHandler(fragment, data.gridLastZappedAreaIdHelper)
    }

    fun inject(fragment: ProfileSettingsFragment) {
        // The main part sets the profile screen's navigation, factory, profile, menu, analytics
        // and age check fields first; the rows base's members follow, since this screen is also an
        // AbstractRowsFragment.
        main.inject(fragment)
        injectRows(fragment)
    }

    fun inject(activity: SubscriptionActivity) {
        SubscriptionActivityInjector.injectLanguageProvider(activity, data.languageProvider)
        // The same fragmentsCreationDelegate the main part's routers are built with.
        SubscriptionActivityInjector.injectFactory(activity, main.fragmentsCreationDelegate)
        SubscriptionActivityInjector.injectSessionProvider(activity, data.featureToggleManager)
        // The same toast holder MainFragment gets, so both screens hold one TipsDataHolder
        // instance.
        SubscriptionActivityInjector.injectTipsDataHolder(activity, main.toastHolder)
    }

    fun inject(fragment: SubscriptionListFragment) {
        // The rows base's members first, then the analytics listener, which ProductListFragment
        // shares.
        injectRows(fragment)
        fragment.analyticsNavigationEventListener = main.analyticsNavigationEventListener
    }

    fun inject(fragment: SubscriptionDetailsFragment) {
        injectRows(fragment)
        SubscriptionDetailsFragmentInjector.injectLoadedDependency(fragment, resourceProvider)
    }

    fun inject(fragment: com.ixdezo.tv.ui.profile.subscription.assetgroup.SubscriptionMoreContentFragment) =
        com.ixdezo.tv.ui.profile.subscription.assetgroup.SubscriptionMoreContentFragmentInjector.injectSupportDependency(fragment, resourceProvider)

    fun inject(activity: NoAvailableContentActivity) {
        activity.languageProvider = data.languageProvider
    }

    fun inject(fragment: NoAvailableContentFragment) {
        NoAvailableContentFragmentBinder.setSecondaryHelper(fragment, resourceProvider)
        NoAvailableContentFragmentBinder.setPrimaryHelper(fragment, component.data.tvServices.provideErrorHandler())
    }

    fun inject(fragment: ProductListFragment) {
        fragment.navigationHandler = resourceProvider
        fragment.promoOrderIdProvider = promoOrderIdProvider
        fragment.analyticsNavigationEventListener = main.analyticsNavigationEventListener
    }

    fun inject(fragment: LightStartFragment) = LightStartFragmentMembersInjector.injectPresenter(fragment, thankYouPageMapper)

    fun inject(dialog: PaymentDialog) = PaymentDialogMembersInjector.injectPaymentListener(dialog, thankYouPageMapper)

    /** The success page's fields. */
    fun inject(page: SubscriptionBaseFragment) {
        // Only a SuccessPaymentFragment gets fields; any other SubscriptionBaseFragment is left
        // unchanged.
        if (page is SuccessPaymentFragment) {
            page.productRepository = data.productRepository
            page.promoOrderIdProvider = promoOrderIdProvider
        }
    }

    fun inject(dialog: InfoDialog) {
        dialog.promoOrderIdProvider = promoOrderIdProvider
    }

    fun inject(fragment: SuperPowerFragment) {
        fragment.promoThankYouPageDataManager = thankYouPageMapper
    }

    /** A new view model of the part's modelClass, or null when modelClass is not one of the part's. */
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = when (modelClass) {
        /** The rows base's view model (the profile screen's rows). */
        RowsFragmentViewModel::class.java -> RowsFragmentViewModel(
            main.homeLoaderManager, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        // Takes no SavedStateHandle; only the deep link use case from the data part.
        SubscriptionActivityViewModel::class.java -> SubscriptionActivityViewModel(component.data.deepLinkHandleUseCase)
        // Most view models below take the same five: userTypeProvider, authInMemoryStorage,
        // main.userTypeHolder, main.contentAreasSyncUseCase and main.menuNavigationController, so
        // every screen that takes them holds one shared instance of each.
        PurchasePasswordViewModel::class.java -> PurchasePasswordViewModel(
            purchaseConfirmationUseCase, resourceProvider, component.connectionManager, data.userTypeProvider,
            data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        // The request's SavedStateHandle goes in first, as with every other view model here that
        // takes it.
        SubscriptionMoreContentViewModel::class.java -> SubscriptionMoreContentViewModel(
            handle, data.subscriptionContentAreaRepository, data.assetDescriptionFormatter, data.userTypeProvider,
            data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        // Gets both subscriptionListDataUseCase and balanceUseCase; the use case was built with
        // the same balanceUseCase, so one BalanceUseCase serves both.
        SubscriptionListViewModel::class.java -> SubscriptionListViewModel(
            data.subscriptionManager, subscriptionListDataUseCase, balanceUseCase, checkUserBlockedUseCase, data.userTypeProvider,
            data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        SubscriptionCallbackMeViewModel::class.java -> SubscriptionCallbackMeViewModel(
            data.authInteractor, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        // connectionManager is read straight from the component, not from the data or main part.
        PaymentDialogViewModel::class.java -> PaymentDialogViewModel(
            handle, purchaseConfirmationUseCase, promoOrderIdProvider, balanceUseCase, component.connectionManager,
            data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase,
            main.menuNavigationController,
        )
        ProductListViewModel::class.java -> ProductListViewModel(
            handle, subscriptionProductsLoader, resourceProvider, promoOrderIdProvider, data.profileManager,
            checkUserBlockedUseCase, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        // The presenter comes from a new ProfileProviders on each call of this branch, unlike the
        // shared lazy values beside it, such as billingRepository and the two order interactors.
        SubmitPaymentViewModel::class.java -> SubmitPaymentViewModel(
            handle, app.di3.ProfileProviders().provideSubmitPaymentPresenter(priceMapper, durationMapper, rentalPeriodFormatter, resourceProvider),
            paymentOrderInteractor, subscriptionOrderInteractor, billingRepository,
            resourceProvider, data.votingManager, orderFailureMapper, data.profileManager, data.userTypeProvider,
            data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        TariffSelectionViewModel::class.java -> TariffSelectionViewModel(
            handle, getTariffItemsUseCase, resourceProvider, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        // Gets both QR use cases, the payment page's and the vote's; votingArgs and
        // serverInfoManager come from the data part.
        WebPaymentViewModel::class.java -> WebPaymentViewModel(
            handle, generatePaymentQrUseCase, generateVoteQrUseCase, resourceProvider, data.votingArgs, data.serverInfoManager,
            data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase,
            main.menuNavigationController,
        )
        // promoBannerManager is read from the grid part and also goes to PromoOrderViewModel,
        // NoAvailableViewModel and InfoViewModel.
        SubscriptionDetailsViewModel::class.java -> SubscriptionDetailsViewModel(
            subscriptionItemLoader, subscriptionDetailsLoader, contentAreaSectionsLoader, orderStatusPoller,
            data.subscriptionManager, component.gridGraph.promoBannerManager, data.deepLinkHandleUseCase, data.userTypeProvider,
            data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        // The only reader of orderSubscriptionService.
        PromoOrderViewModel::class.java -> PromoOrderViewModel(
            handle, orderSubscriptionService, data.subscriptionManager, resourceProvider, component.gridGraph.promoBannerManager,
            data.analyticsManager, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController,
        )
        // provideResourceWrapper is called again for each view model, with this graph's resource
        // provider, rather than kept as a lazy value.
        NoAvailableViewModel::class.java -> NoAvailableViewModel(
            handle, data.assetRepository, resourceProvider, data.productRepository, component.data.tvServices.provideResourceWrapper(resourceProvider),
            data.subscriptionManager, purchaseConfirmationUseCase, data.profileRepository, balanceUseCase, component.connectionManager,
            data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder, main.contentAreasSyncUseCase,
            main.menuNavigationController, component.gridGraph.promoBannerManager, promoOrderIdProvider, orderFailureMapper,
            orderPromoSubscriptionInteractor,
        )
        InfoViewModel::class.java -> InfoViewModel(
            resourceProvider, data.productRepository, data.subscriptionManager, data.profileRepository, balanceUseCase,
            component.connectionManager, data.userTypeProvider, data.authInMemoryStorage, main.userTypeHolder,
            main.contentAreasSyncUseCase, main.menuNavigationController, component.gridGraph.promoBannerManager,
            promoOrderIdProvider, orderFailureMapper, orderPromoSubscriptionInteractor, data.loginRepository,
            data.assetRepository, data.analyticsManager,
        )
        // This one takes votingManager but none of the shared five; any class with no branch falls
        // to else and gives null, as the main part's createViewModel does for every class.
        PaymentMethodsViewModel::class.java ->
            PaymentMethodsViewModel(handle, paymentMethodsUseCase, component.data.votingManager, resourceProvider)
        else -> null
    }
}

