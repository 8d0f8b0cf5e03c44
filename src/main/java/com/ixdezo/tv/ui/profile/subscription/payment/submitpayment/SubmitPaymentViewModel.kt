/*
 * Runs the payment confirmation screen. On creation it reads receipt data from saved state and
 * publishes a receipt. submitPayment then picks one of three purchase paths, depending on whether
 * a card and vote data are present. The two card paths run Rx chains on the io scheduler and end
 * in onCardPaymentSuccess, which publishes SuccessPaymentData. The subscription path posts its raw
 * order result instead. An error in any of the three chains goes to handleOrderError, which resets
 * the button, cancels the vote and publishes a failure event. Button progress is held in a
 * StateFlow, and each Rx subscription is registered through addDisposable.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import app.core.BasePresenter
import billing.BillingRepository
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.android.domain.model.billing.OrderStatus
import com.ixdezo.android.domain.model.billing.StatusPaymentOrder
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Tariff
import com.ixdezo.android.payment.domain.model.CreditCard
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionNavigationEvent
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentError
import com.ixdezo.tv.ui.profile.subscription.payment.model.SuccessPaymentData
import com.ixdezo.tv.ui.voting.VoteMetaData
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.brimetec.data.local.ProfileManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.livedata.AvailableOrderLiveData
import subscription.mapper.OrderFailureMapper
import app.payment.state.ThankYouResult
import app.billing.flow.PaymentOrderInteractor
import app.billing.flow.SubscriptionOrderInteractor
import resources.ResourceProvider
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState
import voting.VotingManager

/**
 * The last five constructor arguments are only handed to BasePresenter. Every other dependency
 * serves the purchase, vote and error-mapping logic below.
 */
class SubmitPaymentViewModel(
    savedStateHandle: SavedStateHandle,
    paymentReceiptFactory: SubmitPaymentReceiptBuilder,
    private val executeCardPaymentUseCase: PaymentOrderInteractor,
    private val executeUpaPaymentUseCase: SubscriptionOrderInteractor,
    private val billingRepository: BillingRepository,
    private val resourcesProvider: ResourceProvider,
    private val votingManager: VotingManager,
    private val failureOrderResultMapper: OrderFailureMapper,
    private val profileManager: ProfileManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
) : BasePresenter(
    userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController,
) {
    /**
     * The !! makes construction throw if the screen was opened without receipt data. Every field
     * below is read from this object, so nothing works without it.
     */
    private val receiptData: ReceiptDataHelper = savedStateHandle.requiresReceiptData()!!

    /**
     * Nullable here, but submitCardPayment and submitSubscriptionOrder unwrap it with !!. Only the
     * vote-card path can run while it is null.
     */
    private val availableOrder: AvailableOrder? = receiptData.availableOrder
    private val assetId: String = receiptData.assetId
    private val creditCard: CreditCard? = receiptData.creditCard
    private val tariff: Tariff? = receiptData.tariff
    private val voteMetaData: VoteMetaData? = receiptData.voteMetaData
    private val receiptLiveData: MutableLiveData<NewPaymentReceipt> = MutableLiveData()
    /**
     * The three outputs are fed by different paths: orderResult by the subscription order,
     * successPayment by both card paths, and orderFailure by handleOrderError.
     */
    private val orderResultLiveData = AvailableOrderLiveData<SubscriptionEvent.OrderResult>()
    private val successPaymentLiveData = AvailableOrderLiveData<SuccessPaymentData>()
    private val orderFailureLiveData = AvailableOrderLiveData<SubscriptionEvent.OrderResult.Failure>()

    /**
     * Starts IDLE and turns IN_PROGRESS on submit. It becomes DISABLED after a card success and
     * goes back to IDLE on any error, so the user can retry.
     */
    private val buttonState = MutableStateFlow(ProgressButtonState.IDLE)
    private val buttonStateFlow: StateFlow<ProgressButtonState> = buttonState.asStateFlow()

    init {
        // The receipt depends only on the saved-state data, so it is built once here. setValue
        // requires the main thread, so the view model must be created there.
        receiptLiveData.setValue(
            paymentReceiptFactory.createReceipt(
                availableOrder, creditCard, tariff, voteMetaData
            )
        )
    }

    /**
     * Shared success handler for both card paths. The pair holds the thank-you page result from
     * the purchase and the order status fetched (or synthesized) afterwards.
     */
    private fun onCardPaymentSuccess(paymentResult: Pair<ThankYouResult.ThankYouPageResult, StatusPaymentOrder>) {
        setButtonState(ProgressButtonState.DISABLED)
        val headline = paymentResult.first.thankYouPage.headline
        val description = paymentResult.first.thankYouPage.description
        val textUnderButton = paymentResult.first.thankYouPage.textUnderButton
        val orderId = paymentResult.first.orderId
        // The close button is shown whenever the status is anything other than SUCCESS. The vote
        // path always supplies SUCCESS, so there it stays hidden.
        val isClosePopUpBtnVisible = paymentResult.second.status != OrderStatus.SUCCESS

        // The pollingVoteUuid field is filled from the chosen variant's id. Both it and the vote
        // button text are null when the payment carries no vote.
        val pollingVoteData = voteMetaData?.variant?.id
        val pollingButtonText =
            if (voteMetaData != null) resourcesProvider.getStringOrEmpty(R.string.close_window_and_vote) else null

        successPaymentLiveData.setValue(
            SuccessPaymentData(
                headline = headline,
                description = description,
                textUnderButton = textUnderButton,
                orderId = orderId,
                isClosePopUpBtnVisible = isClosePopUpBtnVisible,
                availableOrder = availableOrder,
                pollingVoteUuid = pollingVoteData,
                pollingButtonText = pollingButtonText,
                voteMetaData = voteMetaData,
                tariff = tariff
            )
        )
    }

    /**
     * orderId is only used by the UpaPurchaseFailed mapping. Callers pass the product id, or the
     * voting id for vote purchases.
     */
    private fun handleOrderError(e: Throwable, orderId: String) {
        setButtonState(ProgressButtonState.IDLE)
        // The vote attached to this payment is cancelled on every error, whatever its type.
        voteMetaData?.let { votingManager.cancelVote(it.votingId) }

        // Branches are tested top to bottom. Any specific case below that is also a Failure must
        // stay above the general Failure branch, or it would get the generic client-error dialog.
        val orderFailure: SubscriptionEvent.OrderResult.Failure? = when (e) {
            is General.NetworkConnection, is UnknownHostException -> {
                SubscriptionEvent.OrderResult.Failure(
                    1,
                    titleResId = R.string.error_no_internet,
                    descriptionResId = R.string.check_internet_connection,
                    negativeButtonText = R.string.error_fail_button,
                    closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack
                )
            }

            is General.RequestTimeout, is SocketTimeoutException -> {
                SubscriptionEvent.OrderResult.Failure(
                    1,
                    titleResId = R.string.error_fail,
                    descriptionResId = R.string.order_status_error_general,
                    negativeButtonText = R.string.error_fail_button,
                    closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack
                )
            }

            is PaymentError.Rejected -> {
                SubscriptionEvent.OrderResult.Failure(
                    1,
                    titleResId = R.string.order_status_error_title,
                    descriptionResId = R.string.incorrect_card,
                    negativeButtonText = R.string.error_fail_button,
                    description = e.message.orEmpty(),
                    closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack
                )
            }

            is PaymentError.UpaPurchaseFailed -> {
                // This is the only branch delegated to the mapper. It passes the error code and
                // message, a NONE promo type, and whether the active profile uses OTP auth.
                failureOrderResultMapper.createFailure(
                    e.errorCode,
                    orderId,
                    e.errorMessage,
                    PromoOrderType.NONE,
                    profileManager.active.isOtpAuth(),
                )
            }

            is Failure -> {
                SubscriptionEvent.OrderResult.Failure(
                    1,
                    titleResId = R.string.error_fail,
                    descriptionResId = R.string.order_status_error_client,
                    description = e.message,
                    negativeButtonText = R.string.error_fail_button,
                    closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack
                )
            }

            else -> {
                SubscriptionEvent.OrderResult.Failure(
                    1,
                    titleResId = R.string.error_fail,
                    descriptionResId = R.string.order_status_error_client,
                    negativeButtonText = R.string.error_fail_button,
                    closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack
                )
            }
        }
        // The declared type is nullable, so when no failure is produced, nothing is published and
        // the screen only sees the button return to IDLE.
        orderFailure?.let { orderFailureLiveData.setValue(it) }
    }

    /**
     * emit on a MutableStateFlow never suspends. Setting the same state twice is conflated, so
     * collectors only see changes.
     */
    private fun setButtonState(newState: ProgressButtonState) {
        viewModelScope.launch { buttonState.emit(newState) }
    }

    /**
     * Successful purchases wait MIN_PAYMENT_RESULT_DELAY_IN_SECONDS before the order status is
     * queried. Single.delay does not delay errors by default, so failures arrive immediately. The
     * purchase result is then paired with the fetched status for onCardPaymentSuccess.
     */
    private fun submitCardPayment(creditCard: CreditCard) {
        executeCardPaymentUseCase
            .purchaseProduct(
                availableOrder!!.productId,
                assetId,
                creditCard,
                defaultOfferID = tariff?.promotionId,
                tvodId = tariff?.campaignId,
            )
            .delay(MIN_PAYMENT_RESULT_DELAY_IN_SECONDS, TimeUnit.SECONDS)
            .flatMap { result -> billingRepository.getOrderStatus(result.orderId).map { result to it } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                { throwable -> handleOrderError(throwable, availableOrder.productId) },
                { paymentResult -> onCardPaymentSuccess(paymentResult) }
            )
            .let { it.addDisposable() }
    }

    /**
     * Submits the vote as a Completable and then re-emits the unchanged purchase result. A vote
     * failure becomes an error of the whole chain, so handleOrderError cancels that vote.
     */
    private fun applyVotePayment(
        result: Pair<ThankYouResult.ThankYouPageResult, StatusPaymentOrder>,
        voteData: VoteMetaData
    ): Single<Pair<ThankYouResult.ThankYouPageResult, StatusPaymentOrder>> {
        return votingManager.submitVote(voteData.votingId, voteData.variantId, voteData.voteCount)
            .andThen(Single.just(result))
    }

    /**
     * Unlike submitCardPayment, this path does not query the billing status. It builds a SUCCESS
     * status locally, then submits the vote with the metadata's pollUUId replaced by the
     * purchase's orderId.
     */
    private fun submitVoteCardPayment(creditCard: CreditCard, voteMetaData: VoteMetaData) {
        executeCardPaymentUseCase
            .purchaseVotes(voteMetaData, creditCard)
            .delay(MIN_PAYMENT_RESULT_DELAY_IN_SECONDS, TimeUnit.SECONDS)
            .flatMap { result -> Single.just(StatusPaymentOrder(OrderStatus.SUCCESS, null)).map { result to it } }
            .flatMap { result ->
                applyVotePayment(
                    result,
                    voteMetaData.copy(
                        pollUUId = result.first.orderId
                    )
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                { throwable -> handleOrderError(throwable, voteMetaData.votingId) },
                { paymentResult -> onCardPaymentSuccess(paymentResult) }
            )
            .let { it.addDisposable() }
    }

    /**
     * Admin users send a null asset id, while everyone else sends the one from the receipt data.
     * The raw order result is posted for the screen to handle, and this path does not touch the
     * button state on success.
     */
    private fun submitSubscriptionOrder() {
        val order = availableOrder!!
        val assetIdValue = if (userTypeProvider.isAdmin()) null else assetId

        executeUpaPaymentUseCase
            .startSubscriptionOrder(order, assetIdValue)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                { throwable -> handleOrderError(throwable, order.productId) },
                { orderResult -> orderResultLiveData.postValue(orderResult) },
            )
            .let { it.addDisposable() }
    }

    /**
     * Built entirely from string resources: the order id and text under the button are empty, the
     * close popup button is hidden, and the button text comes from popup_close.
     */
    fun buildFttbSuccess(successResult: SubscriptionEvent.OrderResult.Success.FttbSuccess): SuccessPaymentData {
        val headline = resourcesProvider.getStringOrEmpty(R.string.success_error_headline)
        val description = resourcesProvider.getStringOrEmpty(R.string.success_error_description)
        val buttonText = resourcesProvider.getStringOrEmpty(R.string.popup_close)

        return SuccessPaymentData(
            headline = headline,
            description = description,
            orderId = "",
            isClosePopUpBtnVisible = false,
            availableOrder = availableOrder,
            textUnderButton = "",
            pollingVoteUuid = null,
            pollingButtonText = buttonText,
            voteMetaData = null,
            tariff = tariff
        )
    }

    /**
     * Each of headline and description prefers the thank-you page text from the result, falling
     * back to the OMO strings when the page or field is null. textUnderButton has no fallback and
     * may stay null.
     */
    fun buildOmoSuccess(successResult: SubscriptionEvent.OrderResult.Success.OmoSuccess): SuccessPaymentData {
        val thankYouData = successResult.thankYouPage

        val headline = thankYouData?.headline
            ?: resourcesProvider.getStringOrEmpty(R.string.success_order_purchase_omo_headline)

        val description = thankYouData?.description
            ?: resourcesProvider.getStringOrEmpty(R.string.success_order_purchase_omo_description)

        val textUnderButton = thankYouData?.textUnderButton

        return SuccessPaymentData(
            headline = headline,
            description = description,
            orderId = "",
            isClosePopUpBtnVisible = false,
            availableOrder = availableOrder,
            textUnderButton = textUnderButton,
            pollingVoteUuid = null,
            voteMetaData = null,
            tariff = tariff
        )
    }

    /**
     * Public counterpart of the cancellation in handleOrderError, so the screen can release the
     * vote when the user leaves without paying.
     */
    fun releaseVote() {
        voteMetaData?.let { votingManager.cancelVote(it.votingId) }
    }

    fun getButtonState(): StateFlow<ProgressButtonState> = buttonStateFlow

    fun getOrderFailure(): LiveData<SubscriptionEvent.OrderResult.Failure> = orderFailureLiveData

    fun getReceipt(): LiveData<NewPaymentReceipt> = receiptLiveData

    fun getSuccessPaymentData(): LiveData<SuccessPaymentData> = successPaymentLiveData

    fun getOrderResult(): LiveData<SubscriptionEvent.OrderResult> = orderResultLiveData

    /**
     * Path choice: a card plus vote data runs the vote purchase, and a card alone runs the product
     * purchase. Without a card, the subscription order runs even if vote data is present, and that
     * vote is never submitted.
     */
    fun submitPayment() {
        setButtonState(ProgressButtonState.IN_PROGRESS)

        when {
            voteMetaData != null && creditCard != null -> {
                submitVoteCardPayment(creditCard, voteMetaData)
            }

            creditCard != null -> {
                submitCardPayment(creditCard)
            }

            else -> {
                submitSubscriptionOrder()
            }
        }
    }

    companion object {
        /**
         * Minimum pause applied to a successful purchase before its result moves on. With 2, a
         * purchase answering after 0.5 s reaches the status check at about 2.5 s.
         */
        private const val MIN_PAYMENT_RESULT_DELAY_IN_SECONDS = 2L
    }
}
