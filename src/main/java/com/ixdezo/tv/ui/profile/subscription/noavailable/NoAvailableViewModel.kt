/*
 * Backs the screen for an unavailable asset and acts as the PaymentDialogCallbacks that its own
 * SubscriptionPaymentFlow calls back into. The flow reads the asset id, the selected order and the
 * user type from here. It toggles loadingState around each request and adds its subscriptions to
 * the inherited disposables. It reports outcomes through onEvent, which pushes them onto
 * subscriptionEventBus for the view to observe. Suggestion data is exposed separately as LiveData
 * mapped from the asset repository.
 */
package com.ixdezo.tv.ui.profile.subscription.noavailable

import androidx.lifecycle.Lifecycle
import com.brimetec.domain.model.SuggestionData
import com.ixdezo.tv.base.event.toPriceSuggestion
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.brimetec.domain.asset.AssetRepository
import com.brimetec.domain.auth.AuthInMemoryStorage
import suggestion.Suggestion
import app.domain.suggestion.SuggestionFormatter
import app.livedata.AvailableOrderLiveData
import com.brimetec.domain.subscription.ProductRepository
import profile.ProfileRepository
import promo.PromoOrderIdProvider
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.BannerActionHandler
import com.ixdezo.tv.ui.profile.subscription.PaymentBaseViewModel
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialogCallbacks
import com.ixdezo.tv.ui.profile.subscription.payment.SubscriptionPaymentFlow
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.ui.profile.subscription.promo.usecase.OrderPromoSubscriptionInteractor
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.usecase.PurchaseConfirmationUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager
import subscription.mapper.OrderFailureMapper
import io.reactivex.disposables.CompositeDisposable
import resources.ResourceProvider

class NoAvailableViewModel(
    savedStateHandle: SavedStateHandle,
    private val assetRepository: AssetRepository,
    resourcesProvider: ResourceProvider,
    productRepository: ProductRepository,
    private val subscriptionMapper: SuggestionFormatter,
    subscriptionManager: SubscriptionManager,
    private val passwordRequirementUserCase: PurchaseConfirmationUseCase,
    profileRepository: ProfileRepository,
    balanceUseCase: BalanceUseCase,
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    bannerActionHandler: BannerActionHandler,
    promoOrderIdProvider: PromoOrderIdProvider,
    failureOrderResultMapper: OrderFailureMapper,
    orderPromoSubscriptionInteractor: OrderPromoSubscriptionInteractor
) : PaymentBaseViewModel(
    productRepository,
    subscriptionManager,
    resourcesProvider,
    orderPromoSubscriptionInteractor,
    connectionManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
), LifecycleObserver, PaymentDialogCallbacks {
    /**
     * Carries every SubscriptionEvent the payment flow produces; the view reads it through
     * getSubscriptionEventBus.
     */
    private val subscriptionEventBus = AvailableOrderLiveData<SubscriptionEvent>()
    /**
     * Read once at construction, so a missing asset_id_key leaves an empty id for the whole life
     * of this view model; an empty id is not null, so onSubscribeClicked still uses it.
     */
    private val assetData: AssetData = savedStateHandle.createAssetData()
    private var selectedOrder: AvailableOrder? = null
    /**
     * Given this view model as its callbacks; it only stores the reference, so calls into the
     * overrides below happen later, from onSubscribeClicked.
     */
    private val paymentFlow = SubscriptionPaymentFlow(this)

    /**
     * Runs the suggestion through subscriptionMapper.toSubscription and wraps the result in a new
     * Suggestion.
     */
    private fun Suggestion.asSubscriber(): Suggestion {
        return Suggestion(subscriptionMapper.toSubscription(this))
    }

    /**
     * SubscriptionPaymentFlow asks this for isKids and isAdult to choose between the password
     * check, a direct purchase and a plain event.
     */
    override fun getEventDispatcher(): UserTypeProvider {
        return userTypeProvider
    }

    override fun getPaymentState(): CompositeDisposable {
        return disposables
    }

    /**
     * The flow sets this to true when a request subscribes and back to false when it ends.
     */
    override fun getLifecycleOwner(): MutableLiveData<Boolean> {
        return loadingState
    }

    /**
     * Supplies the productId for subscription purchases; when it is null the flow emits an
     * AvailableSubscriptionEvent with an empty id.
     */
    override fun getAvailableOrder(): AvailableOrder? {
        return selectedOrder
    }

    override fun getAssetData(): AssetData {
        return assetData
    }

    override fun getUseCase(): PurchaseConfirmationUseCase {
        return passwordRequirementUserCase
    }

    fun getSubscriptionEventBus(): AvailableOrderLiveData<SubscriptionEvent> {
        return subscriptionEventBus
    }

    fun getPaymentFlow(): SubscriptionPaymentFlow {
        return paymentFlow
    }

    override fun onEvent(event: SubscriptionEvent) {
        subscriptionEventBus.setValue(event)
    }

    /**
     * Every payment request the flow starts goes through the base class's runIfConnected.
     */
    override fun onPaymentResult(action: () -> Unit) {
        runIfConnected(action)
    }

    override fun showError(e: Throwable) {
        handleError(e)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getSuggestionData(): LiveData<Suggestion> {
        // Each emission is cast to SuggestionData, so any other type throws ClassCastException; it
        // is converted with toPriceSuggestion, wrapped, then passed through asSubscriber, so the
        // result is wrapped twice.
        return assetRepository.getSuggestionLiveData().map { suggestion -> Suggestion((suggestion as SuggestionData).toPriceSuggestion()).asSubscriber() }
    }
}
