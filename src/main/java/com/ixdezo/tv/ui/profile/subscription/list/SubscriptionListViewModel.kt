/*
 * Loads the subscription list data into a state flow for the UI, and reports blocked users through
 * a separate event flow. Each lifecycle start registers with the subscription manager and starts a
 * load. A successful order reported through onOrderStatus starts another load. Every new load
 * cancels the previous job, so only one runs at a time. Clearing removes the listener and cancels
 * any running load.
 */
package com.ixdezo.tv.ui.profile.subscription.list

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.list.usecase.GetSubscriptionListDataUseCase
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.ui.profile.subscription.purchase.OrderCallback
import com.ixdezo.tv.ui.profile.usecase.CheckUserBlockedUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import app.core.BasePresenter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payment.PaymentEvent
import com.ixdezo.tv.ui.profile.subscription.list.model.SubscriptionListData

class SubscriptionListViewModel(
    private val subscriptionManager: SubscriptionManager,
    private val getSubscriptionListDataUseCase: GetSubscriptionListDataUseCase,
    private val balanceUseCase: BalanceUseCase,
    private val checkUserBlockedUseCase: CheckUserBlockedUseCase,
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
), DefaultLifecycleObserver, OrderCallback.OrderListener {

    /**
     * Starts from SubscriptionListData.empty(), so collectors have a value before the first load
     * finishes, and each successful load replaces it whole.
     */
    private val _subscriptionStateFlow = MutableStateFlow(SubscriptionListData.empty())
    val subscriptionStateFlow = _subscriptionStateFlow.asStateFlow()

    /**
     * There is no replay and no buffer, so an event emitted while nothing collects is dropped, and
     * emit suspends until current collectors take it.
     */
    private val _messageEventFlow = MutableSharedFlow<PaymentEvent>()
    val messageEventFlow = _messageEventFlow.asSharedFlow()

    /**
     * Kept so that a new load or onCleared can cancel the load in flight.
     */
    private var loadJob: Job? = null

    private fun loadSubscriptions() {
        // Cancelling first stops an earlier, slower load from finishing later and overwriting the
        // state with older data.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                loadingState.postValue(true)
                // Blocked users get an event instead of the subscription list
                if (checkUserBlockedUseCase.execute()) {
                    emitLoadingState()
                    loadingState.postValue(false)
                    return@launch
                }
                _subscriptionStateFlow.value = getSubscriptionListDataUseCase.getData()
                loadingState.postValue(false)
            } catch (e: Throwable) {
                // Cancellation, from a newer load or from onCleared, is rethrown so the coroutine
                // ends normally instead of going through handleError.
                if (e is CancellationException) throw e
                loadingState.postValue(false)
                handleError(e)
            }
        }
    }

    /**
     * Emits a failed Outcome with an empty message on the event flow. It does not change the
     * loading flag.
     */
    private suspend fun emitLoadingState() {
        _messageEventFlow.emit(PaymentEvent.Outcome(false, ""))
    }

    override fun onCleared() {
        subscriptionManager.removeListener(this)
        super.onCleared()
        loadJob?.cancel()
        loadJob = null
    }

    override fun onOrderStatus(isSuccess: Boolean) {
        if (isSuccess) {
            // The base presenter's disposables are cleared before reloading. A failed order leaves
            // the current list as it is.
            disposables.clear()
            loadSubscriptions()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
        // Registered before loading so that order results arrive from this point on. It is removed
        // only in onCleared.
        subscriptionManager.addListener(this)
        loadSubscriptions()
    }
}
