/*
 * Decides which first page the payment dialog shows and publishes it, along with loading and
 * subscription events, through LiveData. All arguments are read once from the SavedStateHandle
 * while the view model is constructed. showInitialDialog then either loads the balance for an
 * account replenishment or picks a start page from whichever arguments are present. The class also
 * acts as the PaymentDialogCallbacks handed to SubscriptionPaymentFlow, giving that flow its
 * disposables, loading state, use case, event sink and connection check.
 */
package com.ixdezo.tv.ui.profile.subscription.payment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.android.domain.model.billing.Balance
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.usecase.PurchaseConfirmationUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager
import app.core.NetworkAwarePresenter
import app.livedata.AvailableOrderLiveData
import promo.PromoOrderIdProvider
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentStartPageEvent

class PaymentDialogViewModel(
    savedStateHandle: SavedStateHandle,
    private val passwordRequirementUserCase: PurchaseConfirmationUseCase,
    private val promoOrderIdProvider: PromoOrderIdProvider,
    private val balanceUseCase: BalanceUseCase,
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
) : NetworkAwarePresenter(
    connectionManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
),
    PaymentDialogCallbacks {
    val subscriptionEvents = AvailableOrderLiveData<SubscriptionEvent>()

    private val accountReplenishment = savedStateHandle.isAccountReplenishment()
    private val voteMetaData = savedStateHandle.getVoteMetaData()
    private val tariffNotPayedData = savedStateHandle.getTariffNotPayedData()
    private val showPromoPopup = savedStateHandle.isShowPromoPopup()
    private val promoOrderType = savedStateHandle.getPromoOrderType()

    /**
     * The promo order id is taken from the tariff data's balance and the name from its name; both
     * must be non-null for the tariff branch of showInitialDialog.
     */
    private val promoOrderId = tariffNotPayedData?.balance
    private val promoOrderName = tariffNotPayedData?.name
    /**
     * orEmpty covers a null productId; this value is only compared in the tariff branch, which
     * runs only when tariff data exists.
     */
    private val tariffName = tariffNotPayedData?.productId.orEmpty()

    private val availableOrder = savedStateHandle.getAvailableOrder()
    private val assetData = savedStateHandle.getAssetData()

    override fun getAvailableOrder() = availableOrder
    override fun getAssetData() = assetData

    /**
     * Declared after availableOrder and assetData, so those fields are already initialised if the
     * flow reads them through the callbacks while it is being built.
     */
    val stateHolder = SubscriptionPaymentFlow(this)
    val dialogState = AvailableOrderLiveData<PaymentStartPageEvent>()

    /**
     * Emits the balance value as a string on the io scheduler; loading is posted true on subscribe
     * and false when the Maybe terminates or is disposed. An empty Maybe emits nothing, so neither
     * handler in subscribeToBalance runs for it.
     */
    private fun loadBalance() =
        balanceUseCase.getBalance()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoading(it) }
            .doFinally { hideLoading() }
            .map { balanceValue(it) }

    private fun showLoading(disposable: Disposable) {
        // postValue is used because this runs on the io thread where the subscription happens.
        getLifecycleOwner().postValue(true)
    }

    private fun hideLoading() {
        getLifecycleOwner().postValue(false)
    }

    private fun balanceValue(it: Balance): String {
        return it.value
    }

    private fun subscribeToBalance() {
        loadBalance()
            .subscribe(::showPaymentSuccess, ::showPaymentError)
            .addDisposable()
    }

    /**
     * Both outcomes post a PaymentResult with false; success carries the balance text, failure
     * carries null.
     */
    private fun showPaymentSuccess(it: String) {
        dialogState.postValue(PaymentStartPageEvent.PaymentResult(false, it))
    }

    private fun showPaymentError(it: Throwable) {
        dialogState.postValue(PaymentStartPageEvent.PaymentResult(false, null))
    }

    /**
     * Account replenishment takes precedence over every other argument: it loads the balance and
     * posts the result asynchronously instead of choosing a start page.
     */
    fun showInitialDialog() {
        if (accountReplenishment) {
            subscribeToBalance()
            return
        }

        // Branches are checked top down and the first match wins; with voteMetaData and assetData
        // both present but no availableOrder, the vote's payment methods are shown and
        // ShowProductList is never reached.
        val dialog = when {
            availableOrder != null && assetData != null -> PaymentStartPageEvent.OpenOrderFlow(availableOrder, assetData)
            // The vote path builds an AssetData from the vote's assetId with an empty second
            // value.
            voteMetaData != null -> PaymentStartPageEvent.ShowPaymentMethods(voteMetaData, AssetData(voteMetaData.assetId, ""), false)
            assetData != null -> PaymentStartPageEvent.ShowProductList(assetData, false)
            promoOrderName != null && promoOrderId != null -> {
                // When the tariff's productId equals the provider's current promo order id, order
                // details are shown; otherwise the tariff details with its name.
                if (tariffName == promoOrderIdProvider.getPromoOrderId()) {
                    PaymentStartPageEvent.ShowOrderDetails(promoOrderId)
                } else {
                    PaymentStartPageEvent.ShowTariffDetails(promoOrderName, promoOrderId)
                }
            }

            // Reached with an available order only when assetData is absent; without an available
            // order this branch yields null and nothing is posted.
            showPromoPopup -> {
                if (availableOrder != null) {
                    PaymentStartPageEvent.OpenPromoFlow(availableOrder, promoOrderType)
                } else {
                    null
                }
            }

            else -> {
                // When no argument set matches, the error goes to handleError and the null result
                // makes the method return without posting a page.
                handleError(IllegalStateException("Cant handle dialog initial. No data for start page"))
                null
            }
        } ?: return

        dialogState.setValue(dialog)
    }

    override fun showError(e: Throwable) = handleError(e)

    override fun getPaymentState(): CompositeDisposable = disposables

    override fun getEventDispatcher(): UserTypeProvider = userTypeProvider

    override fun onEvent(event: SubscriptionEvent) {
        subscriptionEvents.setValue(event)
    }

    override fun getLifecycleOwner(): MutableLiveData<Boolean> = loadingState

    override fun getUseCase(): PurchaseConfirmationUseCase = passwordRequirementUserCase

    override fun onPaymentResult(action: () -> Unit) {
        runIfConnected(action)
    }
}
