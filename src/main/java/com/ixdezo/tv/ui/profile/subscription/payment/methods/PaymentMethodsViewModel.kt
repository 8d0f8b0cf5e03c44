package com.ixdezo.tv.ui.profile.subscription.payment.methods

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.payment.state.FailureData
import app.payment.state.PaymentMethodState
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.PaymentSystem
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.payment.tariff.RecyclerFocusRestorer
import com.ixdezo.tv.ui.voting.VoteMetaData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import resources.ResourceProvider
import voting.VotingManager

/**
 * Loads the payment methods of the order in the arguments (or, for a vote, of the card payment
 * system) once per view model, and publishes the rows or a failure.
 */
class PaymentMethodsViewModel(
    savedStateHandle: SavedStateHandle,
    private val paymentMethodsUseCase: PaymentMethodsUseCase,
    private val votingManager: VotingManager,
    private val resourcesProvider: ResourceProvider,
) : ViewModel() {
    val order: AvailableOrder? = savedStateHandle["product"]

    /** Kept here so the focused row survives the fragment's views being rebuilt. */
    val focusRestorer = RecyclerFocusRestorer()

    private val itemsData = MutableLiveData<List<PaymentMethodState>>()
    val items: LiveData<List<PaymentMethodState>> = itemsData

    private val resultData = MutableLiveData<FailureData>()
    val result: LiveData<FailureData> = resultData

    private val disposables = CompositeDisposable()

    init {
        val paymentSystem = (order?.paymentSystem ?: PaymentSystem.KS_PAYMENT_SYSTEM).name
        disposables.add(
            paymentMethodsUseCase.getPaymentMethods(paymentSystem, order?.productType?.name ?: "SVOD")
                .subscribeOn(Schedulers.io())
                .subscribe({ itemsData.postValue(it) }, { error ->
                    resultData.postValue(
                        FailureData(
                            resourcesProvider.getStringOrEmpty(R.string.title_server_error),
                            error.message?.takeIf { it.isNotBlank() } ?: resourcesProvider.getStringOrEmpty(R.string.message_general_error),
                        )
                    )
                })
        )
    }

    /** Holds the vote's answer for purchase, then hands on the vote's order id, which the payment pays. */
    fun submitMetaData(voteMetaData: VoteMetaData, then: (String) -> Unit) {
        votingManager.confirmPurchase(voteMetaData.votingId, voteMetaData.variantId)
        then(voteMetaData.orderId)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
