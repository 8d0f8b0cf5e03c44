/*
 * Places a promo subscription order from a payment screen and turns its outcome into success or
 * failure data for the UI to observe. The product and an optional asset are read from the saved
 * state at construction. orderSubscription sends the product id, and for non-admin users the asset
 * id, to the order service on the io scheduler, and delivers the result on the main thread.
 * Success notifies the banner handler and the subscription manager, records an analytics event,
 * then publishes thank-you content. Errors are mapped to a localized title and description, and a
 * loading flag and a focus requester are exposed as state flows.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.common

import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import io.reactivex.schedulers.Schedulers
import app.core.BasePresenter
import app.payment.state.FailureData as PaymentFailureData
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import billing.promo.OrderSubscriptionService
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.exception.PurchaseError
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.BannerActionHandler
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.profile.subscription.payment.model.SuccessPaymentData
import com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart.assetData
import com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart.paymentProduct
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.livedata.AvailableOrderLiveData
import resources.ResourceProvider
import com.brimetec.domain.auth.AuthInMemoryStorage
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class PromoOrderViewModel(
    savedStateHandle: SavedStateHandle,
    private val orderPromoUseCase: OrderSubscriptionService,
    private val subscriptionManager: SubscriptionManager,
    private val resourcesProvider: ResourceProvider,
    private val bannerActionHandler: BannerActionHandler,
    private val analyticsManager: AnalyticsEventTracker,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : BasePresenter(userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController) {

    /**
     * Read once from the saved state and never reassigned; when it is null, orderSubscription does
     * nothing at all.
     */
    val availableOrder: AvailableOrder? = savedStateHandle.paymentProduct
    /**
     * Optional asset read from the saved state; when null, no asset id is sent with the order even
     * for non-admin users.
     */
    private val assetData: AssetData? = savedStateHandle.assetData

    /**
     * Kept private so that only this view model writes it; the UI reads it through successData.
     */
    private val successPaymentState = AvailableOrderLiveData<SuccessPaymentData>()
    val successData: LiveData<SuccessPaymentData> = successPaymentState

    private val failurePaymentState = AvailableOrderLiveData<PaymentFailureData>()
    val failureData: LiveData<PaymentFailureData> = failurePaymentState

    /**
     * Starts false and is set to true once the order request is subscribed.
     */
    private val orderLoadingState = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = orderLoadingState.asStateFlow()

    /**
     * Null until the UI hands a requester to setFocusRequester.
     */
    private val focusRequesterState = MutableStateFlow<FocusRequester?>(null)
    val focusRequesterFlow: StateFlow<FocusRequester?> = focusRequesterState.asStateFlow()

    /**
     * Each call starts a new request while an order is present. The subscription is registered
     * through addDisposable from BasePresenter, and results go to onSubscriptionSuccess or
     * onError.
     */
    fun orderSubscription() {
        availableOrder?.let {
            // The asset id goes out only when the user is not an admin. For an admin, or when
            // assetData is null, the second argument is null.
            orderPromoUseCase
                .orderProduct(it.productId, if (!userTypeProvider.isAdmin()) assetData?.id else null)
                .doOnSubscribe {
                    // This sits upstream of subscribeOn, so it runs on the io scheduler when the
                    // subscription reaches it. MutableStateFlow accepts updates from any thread.
                    orderLoadingState.update { true }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onSubscriptionSuccess, ::onError)
                .addDisposable()
        }
    }

    /**
     * Side effects run in a fixed order: the banner handler, the subscription manager, the
     * analytics event, and last the success state the UI reacts to. The headline falls back to a
     * string resource when the order, its thank-you page or the headline is null. The description
     * falls back to empty, and the order id falls back to an empty product id.
     */
    private fun onSubscriptionSuccess(message: Unit) {
        bannerActionHandler.onPaymentSuccess()
        subscriptionManager.notifyOrderStatus(success = true)
        trackOrderedProduct()
        successPaymentState.value = SuccessPaymentData(
            headline = availableOrder?.thankYouPage?.headline ?: resourcesProvider.getStringOrEmpty(R.string.deleteProfileTitle),
            description = availableOrder?.thankYouPage?.description.orEmpty(),
            textUnderButton = availableOrder?.thankYouPage?.textUnderButton,
            orderId = availableOrder?.productId.orEmpty(),
            isClosePopUpBtnVisible = false,
            availableOrder = availableOrder,
            buttonIcon = R.drawable.ic_exclamation_mark
        )
    }

    /**
     * Only called after a successful order. Because availableOrder is a val that was non-null when
     * the request started, the empty fallback does not apply on that path.
     */
    private fun trackOrderedProduct() {
        analyticsManager.trackProductOrdered(availableOrder?.productId.orEmpty())
    }

    /**
     * Replaces any earlier requester. As a StateFlow, passing the same instance again emits
     * nothing new to collectors.
     */
    fun setFocusRequester(focusRequester: FocusRequester) {
        focusRequesterState.update { focusRequester }
    }

    /**
     * The first matching branch wins. A domain exception and its platform counterpart share a
     * branch: UnknownHostException gives the connection-error texts, and SocketTimeoutException
     * gives the timeout texts. Each PurchaseError subtype has its own pair of resources. Any other
     * throwable takes the generic operationFailed title with its own message as the description.
     * For example, IllegalStateException("x") yields that title with "x", and a null message
     * yields an empty description.
     */
    private fun onError(error: Throwable) {
        val baseErrorData = when (error) {
            is General.NetworkConnection,
            is UnknownHostException -> {
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.connectionErrorTitle),
                    resourcesProvider.getStringOrEmpty(R.string.connectionError)
                )
            }
            is General.RequestTimeout,
            is SocketTimeoutException -> {
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.operationFailed),
                    resourcesProvider.getStringOrEmpty(R.string.operationFailedTimeout)
                )
            }
            is PurchaseError.NotAllowedToPurchase -> {
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.serviceSomethingWentWrongTitle),
                    resourcesProvider.getStringOrEmpty(R.string.serviceSomethingWentWrongDescription)
                )
            }
            is PurchaseError.NotUpaProduct -> {
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.notNotUpaProductTitle),
                    resourcesProvider.getStringOrEmpty(R.string.notUpaProductDescription)
                )
            }
            is PurchaseError.ProductNotFound -> {
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.serviceNotFoundTitle),
                    resourcesProvider.getStringOrEmpty(R.string.serviceNotFoundDescription)
                )
            }
            is PurchaseError.SubscriptionTypeNotFound -> {
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.typeNotFoundTitle),
                    resourcesProvider.getStringOrEmpty(R.string.typeNotFoundDescription)
                )
            }
            is PurchaseError.InternalError -> {
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.serviceIsNotAvailableTitle),
                    resourcesProvider.getStringOrEmpty(R.string.serviceIsNotAvailableDescription)
                )
            }
            is PurchaseError.NotKSSubscriber -> {
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.subscriberNotExistTitle),
                    resourcesProvider.getStringOrEmpty(R.string.subscriberNotExistDescription)
                )
            }
            is PurchaseError.NotProviderForTheNumber -> {
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.isNotServiceProviderTitle),
                    resourcesProvider.getStringOrEmpty(R.string.isNotServiceProviderDescription)
                )
            }
            is PurchaseError.ServiceAlreadyExists -> {
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.isAlreadyPurchasedTitle),
                    resourcesProvider.getStringOrEmpty(R.string.isAlreadyPurchasedDescription)
                )
            }
            is PurchaseError.NotEnoughMoney -> {
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.customerHasTooLittleFundsTitle),
                    resourcesProvider.getStringOrEmpty(R.string.customerHasTooLittleFundsDescription)
                )
            }
            is PurchaseError.WrongTarrifid -> {
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.subscriptionTypeForMinimalTitle),
                    resourcesProvider.getStringOrEmpty(R.string.subscriptionTypeForMinimalDescription)
                )
            }
            is PurchaseError.NumberNotExistFTTB -> {
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.numberUnavailable),
                    resourcesProvider.getStringOrEmpty(R.string.pleaseTryAgainLater)
                )
            }
            is PurchaseError.NotProviderForTheNumberFTTB -> {
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.serviceAvailability),
                    resourcesProvider.getStringOrEmpty(R.string.internetIsUnavailable)
                )
            }
            is PurchaseError.ServiceAlreadyExistsFTTB -> {
                // This case has a title only, and its description is left empty.
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.iptvIsAlreadyPurchased),
                    ""
                )
            }
            else -> {
                PaymentFailureData(
                    resourcesProvider.getStringOrEmpty(R.string.operationFailed),
                    error.message.orEmpty()
                )
            }
        }

        // onError is invoked after observeOn(mainThread), so this assignment happens on the main
        // thread.
        failurePaymentState.value = baseErrorData
    }
}
