/*
 * Loads a subscription by id, then its state details, caches content areas by id, and polls
 * payment order status, publishing each result through LiveData. An id-based load feeds its item
 * into the item-based load, which stores that item and records a completed purchase before
 * fetching details. A successful payment poll refreshes channels, marks the order made and reloads
 * details by the stored item's id, so that reload only happens after an item-based load has run.
 * Content-area requests use their own single disposable, while the other streams go through the
 * base class's addDisposable.
 */
package com.ixdezo.tv.ui.profile.subscription.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import app.core.BasePresenter
import com.ixdezo.android.domain.model.billing.OrderStatus
import com.ixdezo.android.domain.model.billing.StatusPaymentOrder
import com.ixdezo.android.domain.model.menu.service.Order
import com.ixdezo.tv.model.payment.SubscriptionItem
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkHandleUseCase
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.BannerActionHandler
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionContentArea
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionDetailsData
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import app.livedata.AvailableOrderLiveData
import app.subscription.ContentAreaSectionsLoader
import app.subscription.SubscriptionDetailsLoader
import app.subscription.SubscriptionItemLoader
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import app.billing.poll.OrderStatusPoller
import timber.log.Timber

/**
 * The last five constructor parameters go only to BasePresenter, and the first seven are kept as
 * fields.
 */
class SubscriptionDetailsViewModel(
    private val getSubscriptionByIdUseCase: SubscriptionItemLoader,
    private val getSubscriptionDetailsUseCase: SubscriptionDetailsLoader,
    private val getSubscriptionContentAreaUseCase: ContentAreaSectionsLoader,
    private val checkPaymentStatusUseCase: OrderStatusPoller,
    private val subscriptionManager: SubscriptionManager,
    private val bannerActionHandler: BannerActionHandler,
    private val deepLinkHandleUseCase: DeepLinkHandleUseCase,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : BasePresenter(
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
) {

    /**
     * Set by the item-based loadSubscriptionDetails and read by loadSelectedSubscription to reload
     * after a payment succeeds.
     */
    private var subscriptionItem: SubscriptionItem? = null
    private var subscriptionId: String? = null
    /**
     * Holds only the current content-area request, so a new loadContentArea can cancel the
     * previous one; it is disposed in onCleared.
     */
    private var disposable: Disposable? = null

    // Content areas already loaded, keyed by their id
    private val contentAreaCache = mutableMapOf<String, SubscriptionContentArea>()

    /**
     * Set to true only when loading by id fails, and nothing in this class resets it to false.
     */
    private val _subscriptionLoadFailed = MutableLiveData<Boolean>()
    val subscriptionLoadFailed: LiveData<Boolean> = _subscriptionLoadFailed

    private val _subscriptionDetails = MutableLiveData<SubscriptionDetailsData>()
    val subscriptionDetails: LiveData<SubscriptionDetailsData> = _subscriptionDetails

    private val _contentArea = MutableLiveData<SubscriptionContentArea>()
    val contentArea: LiveData<SubscriptionContentArea> = _contentArea

    private val _contentAreaLoading = MutableLiveData<Boolean>()
    val contentAreaLoading: LiveData<Boolean> = _contentAreaLoading

    /**
     * Receives failures from the content-area, details and id loads through postValue.
     */
    private val _errors = AvailableOrderLiveData<Throwable>()
    val errors: LiveData<Throwable> = _errors

    private val _paymentProcessing = AvailableOrderLiveData<Boolean>()
    val paymentProcessing: LiveData<Boolean> = _paymentProcessing

    private val _refresh = AvailableOrderLiveData<Unit>()
    val refresh: LiveData<Unit> = _refresh

    /**
     * The id-load helpers below write the same base loadingState, so both loads share one flag.
     */
    private fun startSubscriptionDetailsLoading() {
        loadingState.value = true
    }

    private fun stopSubscriptionDetailsLoading() {
        loadingState.value = false
    }

    /**
     * Caching before publishing lets a later loadContentArea for the same id return without a
     * request.
     */
    private fun onContentAreaSuccess(area: SubscriptionContentArea) {
        contentAreaCache[area.id] = area
        _contentArea.value = area
    }

    private fun onFailure(error: Throwable) {
        _errors.postValue(error)
    }

    /**
     * The content-area stream is not registered through addDisposable, so it has to be disposed
     * here.
     */
    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }

    /**
     * The channel refresh runs asynchronously, so paymentProcessing changes before it finishes.
     */
    fun onPaymentCancelled() {
        refreshSubscriptionStatus()
        _paymentProcessing.setValue(false)
    }

    fun onPaymentStarted() {
        refreshSubscriptionStatus()
        _paymentProcessing.setValue(true)
    }

    private fun completePurchase() {
        subscriptionManager.markOrderMade()
        bannerActionHandler.onPurchaseCompleted()
    }

    /**
     * Launched in viewModelScope, so the check is cancelled when the model is cleared.
     */
    fun setDeeplink(deeplLink: String) {
        viewModelScope.launch {
            deepLinkHandleUseCase.checkDeepLink(deeplLink)
        }
    }

    /**
     * The reload uses subscriptionItem; if no item was loaded yet, only the refresh and
     * markOrderMade take effect.
     */
    fun onPaymentSucceeded() {
        refreshSubscriptionStatus()
        subscriptionManager.markOrderMade()
        loadSelectedSubscription()
    }

    fun refreshSubscription() {
        refreshSubscriptionStatus()
        _refresh.setValue(Unit)
    }

    /**
     * Loading is switched on at subscription and switched off in both handlers.
     */
    fun checkPaymentStatus(orderId: String) {
        (
            checkPaymentStatusUseCase.pollOrderStatus(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { startPaymentProcessing() }
                .subscribe(::handlePaymentStatus, ::handlePaymentError)
        ).addDisposable()
    }

    /**
     * Disposing first, even on a cache hit, stops an in-flight request from overwriting the
     * result. If A is still loading and B is cached, A is disposed, its doFinally clears the
     * loading flag, and B is shown.
     */
    fun loadContentArea(contentAreaId: String) {
        disposable?.dispose()
        contentAreaCache[contentAreaId]?.let { cached ->
            _contentArea.value = cached
            return
        }
        disposable = getSubscriptionContentAreaUseCase.getContentAreaSections(contentAreaId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { startContentAreaLoading() }
            .doFinally { stopContentAreaLoading() }
            .subscribe(::onContentAreaSuccess, ::onFailure)
    }

    /**
     * The purchase check runs before the fetch, so markOrderMade and the banner callback fire even
     * if the details request later fails.
     */
    fun loadSubscriptionDetails(subscription: SubscriptionItem) {
        handlePurchasedSubscription(subscription)
        this.subscriptionItem = subscription

        (
            getSubscriptionDetailsUseCase.loadSubscriptionState(subscription)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { startSubscriptionDetailsLoading() }
                .doFinally { stopSubscriptionDetailsLoading() }
                .subscribe(::onSubscriptionDetailsSuccess, ::onFailure)
        ).addDisposable()
    }

    /**
     * Loading is stopped here only on error; on success the item-based load sets the shared flag
     * again and its doFinally clears it.
     */
    fun loadSubscriptionDetails(subscriptionId: String) {
        this.subscriptionId = subscriptionId
        (
            getSubscriptionByIdUseCase.loadSubscription(subscriptionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { startSubscriptionIdLoading() }
                .doOnError { stopSubscriptionIdLoading() }
                .subscribe(::loadSubscriptionDetails, ::onSubscriptionIdFailure)
        ).addDisposable()
    }

    /**
     * Both conditions must hold, so a PURCHASED status on an unpaid item does nothing.
     */
    private fun handlePurchasedSubscription(item: SubscriptionItem) {
        if (item.isPaid() && item.status == Order.Status.PURCHASED) {
            completePurchase()
        }
    }

    /**
     * This fire-and-forget stream is not added to any disposable, and its errors are only logged.
     */
    private fun refreshSubscriptionStatus() {
        subscriptionManager.refreshChannels()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { Timber.e(it) })
    }

    /**
     * Uses the stored item's id rather than the subscriptionId field.
     */
    private fun loadSelectedSubscription() {
        subscriptionItem?.id?.let { loadSubscriptionDetails(it) }
    }

    /**
     * Uses postValue, so observers get the details on the next main-thread pass.
     */
    private fun onSubscriptionDetailsSuccess(details: SubscriptionDetailsData) {
        _subscriptionDetails.postValue(details)
    }

    /**
     * Sets the flag synchronously, while the error is posted.
     */
    private fun onSubscriptionIdFailure(error: Throwable) {
        _subscriptionLoadFailed.value = true
        _errors.postValue(error)
    }

    private fun startContentAreaLoading() {
        _contentAreaLoading.value = true
    }

    private fun stopContentAreaLoading() {
        _contentAreaLoading.value = false
    }

    private fun startSubscriptionIdLoading() {
        loadingState.value = true
    }

    private fun stopSubscriptionIdLoading() {
        loadingState.value = false
    }

    private fun startPaymentProcessing() {
        setLoading(true)
    }

    /**
     * Loading is cleared before branching. SUCCESS triggers the reload, ERROR and DECLINED are
     * only logged with the order's reason, and other statuses are ignored.
     */
    private fun handlePaymentStatus(order: StatusPaymentOrder) {
        setLoading(false)
        when (order.status) {
            OrderStatus.SUCCESS -> onPaymentSucceeded()
            OrderStatus.ERROR,
            OrderStatus.DECLINED -> Timber.e("During processing payment occurred error ${order.reason}")

            else -> {}
        }
    }

    /**
     * Poll failures are logged, not sent to errors, so observers of errors never see them.
     */
    private fun handlePaymentError(error: Throwable) {
        setLoading(false)
        Timber.e(error)
    }
}
