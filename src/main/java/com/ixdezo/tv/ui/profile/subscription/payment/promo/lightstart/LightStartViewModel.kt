/*
 * Orders the selected light start product and reports the outcome to the screen through LiveData.
 * The selected and payment products are read once from the saved state; orderSubscription then
 * runs the order use case on the io scheduler while loading is true. On success showThankYou tells
 * the navigator and the subscription manager that the order is complete and emits a ThankYouState;
 * on failure showError maps the error type to a dialog title and body. The subscription is handed
 * to addDisposable from BaseViewModel.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.ixdezo.tv.R
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.exception.PurchaseError
import com.ixdezo.tv.base.BaseViewModel
import com.ixdezo.tv.ui.main.home.MenuStateHandler
import com.ixdezo.tv.ui.profile.subscription.SubscriptionNavigator
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentProduct
import com.ixdezo.tv.usecase.MenuInteractor
import com.brimetec.domain.auth.AuthInMemoryStorage

import dm.InfoDialogState
import dm.ThankYouState

import repository.ContentRepository
import repository.ParentalControlRepository

import he.SelectedProduct

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import tc.SingleLiveEvent

import wc.ResourceProvider

class LightStartViewModel(
    savedStateHandle: SavedStateHandle,

    private val orderUseCase: OrderLightStartUseCase,
    private val subscriptionManager: SubscriptionManager,
    private val resourceProvider: ResourceProvider,
    private val subscriptionNavigator: SubscriptionNavigator,
    parentalControlRepository: ParentalControlRepository,
    authInMemoryStorage: AuthInMemoryStorage,
    contentRepository: ContentRepository,
    menuInteractor: MenuInteractor,
    menuStateHandler: MenuStateHandler
) : BaseViewModel(
    parentalControlRepository,
    authInMemoryStorage,
    contentRepository,
    menuInteractor,
    menuStateHandler
) {

    /**
     * Both are read at construction; if selectedProduct or its id is null, orderSubscription does
     * nothing.
     */
    private val selectedProduct: SelectedProduct? = savedStateHandle.getSelectedProduct()
    private val paymentProduct: PaymentProduct? = savedStateHandle.getPaymentProduct()

    private val _infoDialogEvents = SingleLiveEvent<InfoDialogState>()
    val infoDialogEvents: LiveData<InfoDialogState> = _infoDialogEvents

    /**
     * Set true when the order subscribes and false once it ends by success, error or disposal.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _thankYouEvents = SingleLiveEvent<ThankYouState>()
    val thankYouEvents: LiveData<ThankYouState> = _thankYouEvents


    /**
     * Error types are tested from top to bottom. The platform UnknownHostException and
     * SocketTimeoutException share their texts with the domain network and timeout errors. Each
     * listed PurchaseError has its own title and description, and any other throwable gets the
     * common error title with its own message as the body.
     */
    private fun showError(throwable: Throwable) {
        // Assigned through value, not postValue, which needs the main thread; this holds because
        // the order's results are observed on AndroidSchedulers.mainThread().
        _infoDialogEvents.value = when (throwable) {
            is General.NetworkConnection, is UnknownHostException -> InfoDialogState(
                title = resourceProvider.getString(R.string.error_message_no_internet),
                body = resourceProvider.getString(R.string.error_message_no_internet_check_network),
            )

            is General.RequestTimeout, is SocketTimeoutException -> InfoDialogState(
                title = resourceProvider.getString(R.string.error_common_title),
                body = resourceProvider.getString(R.string.error_request_timeout),
            )

            is PurchaseError.NotAllowedToPurchase -> InfoDialogState(
                title = resourceProvider.getString(R.string.info_dialog_failure_not_allowed_to_purchase_title),
                body = resourceProvider.getString(R.string.info_dialog_failure_not_allowed_to_purchase_description)
            )

            is PurchaseError.NotUpaProduct -> {
                InfoDialogState(
                    title = resourceProvider.getString(R.string.info_dialog_failure_not_upa_product_title),
                    body = resourceProvider.getString(R.string.info_dialog_failure_not_upa_product_description)
                )
            }

            is PurchaseError.ProductNotFound -> {
                InfoDialogState(
                    title = resourceProvider.getString(R.string.info_dialog_failure_product_not_found_title),
                    body = resourceProvider.getString(R.string.info_dialog_failure_product_not_found_description)
                )
            }

            is PurchaseError.SubscriptionTypeNotFound -> {
                InfoDialogState(
                    title = resourceProvider.getString(R.string.info_dialog_failure_subscription_type_not_found_title),
                    body = resourceProvider.getString(R.string.info_dialog_failure_subscription_type_not_found_description)
                )
            }

            is PurchaseError.InternalError -> {
                InfoDialogState(
                    title = resourceProvider.getString(R.string.info_dialog_failure_internal_error_title),
                    body = resourceProvider.getString(R.string.info_dialog_failure_internal_error_description)
                )
            }

            is PurchaseError.NotKSSubscriber -> {
                InfoDialogState(
                    title = resourceProvider.getString(R.string.info_dialog_failure_not_ks_subscriber_title),
                    body = resourceProvider.getString(R.string.info_dialog_failure_not_ks_subscriber_description)
                )
            }

            is PurchaseError.NotProviderForTheNumber -> {
                InfoDialogState(
                    title = resourceProvider.getString(R.string.info_dialog_failure_not_provider_for_the_number_title),
                    body = resourceProvider.getString(R.string.info_dialog_failure_not_provider_for_the_number_description)
                )
            }

            is PurchaseError.ServiceAlreadyExists -> {
                InfoDialogState(
                    title = resourceProvider.getString(R.string.info_dialog_failure_service_alredy_exists_title),
                    body = resourceProvider.getString(R.string.info_dialog_failure_service_alredy_exists_description)
                )
            }

            is PurchaseError.NotEnoughMoney -> {
                InfoDialogState(
                    title = resourceProvider.getString(R.string.info_dialog_failure_not_enough_money_title),
                    body = resourceProvider.getString(R.string.info_dialog_failure_not_enough_money_description)
                )
            }

            is PurchaseError.WrongTarrifid -> {
                InfoDialogState(
                    title = resourceProvider.getString(R.string.info_dialog_failure_wrong_tariffid_title),
                    body = resourceProvider.getString(R.string.info_dialog_failure_wrong_tariffid_description)
                )
            }

            else -> {
                InfoDialogState(
                    title = resourceProvider.getString(R.string.error_common_title),
                    body = throwable.message ?: ""
                )
            }
        }
    }

    /**
     * Runs on the main thread after a successful order. The navigator and the subscription manager
     * are told first, then the thank-you state, which carries the selectedProduct, is emitted.
     */
    private fun showThankYou(response: Unit) {
        subscriptionNavigator.onOrderCompleted()
        subscriptionManager.notifyOrderStatus(isSuccess = true)

        _thankYouEvents.value = ThankYouState(
            title = resourceProvider.getString(R.string.promo_thank_you_title),
            body = resourceProvider.getString(R.string.promo_thank_you_body),
            icon = R.drawable.ic_thank_you,
            selectedProduct = selectedProduct
        )
    }

    /**
     * The selected product's id is always sent as productId. productTypeId is the payment
     * product's id only when the user is not authorized and null otherwise; for example an
     * unauthorized user with payment product id P sends the selected id and P, while an authorized
     * user sends the selected id and null.
     */
    fun orderSubscription() {
        selectedProduct?.id?.let {
            val productId = if (!this.authState.isAuthorized) {
                paymentProduct?.id
            } else {
                null
            }

            // subscribeOn moves the use case work to io, and observeOn brings both callbacks back
            // to the main thread. doFinally clears loading after success, error or disposal, and
            // it uses postValue because postValue works from any thread.
            addDisposable(
                orderUseCase.execute(
                    productId = it,
                    productTypeId = productId
                )
                    // Runs on the io scheduler, so the value is posted
                    .doOnSubscribe { _loading.postValue(true) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { _loading.postValue(false) }
                    .subscribe(
                        this::showThankYou,
                        this::showError
                    )
            )
        }
    }
}
