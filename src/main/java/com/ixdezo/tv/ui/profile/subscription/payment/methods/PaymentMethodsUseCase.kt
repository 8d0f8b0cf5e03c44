package com.ixdezo.tv.ui.profile.subscription.payment.methods

import app.payment.state.PaymentMethodState
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.payment.PaymentManager
import com.ixdezo.android.payment.Response
import com.ixdezo.android.payment.domain.model.PaymentMethod
import com.ixdezo.tv.R
import io.reactivex.Single
import resources.ResourceProvider

/**
 * The rows of the payment-method list for one payment system: a header, the subscriber's saved
 * cards, a new card paid by web/QR, and the footer offering the mobile app. An error answer fails
 * the load.
 */
class PaymentMethodsUseCase(
    private val paymentManager: PaymentManager,
    private val resourcesProvider: ResourceProvider,
) {
    fun getPaymentMethods(paymentSystem: String, serviceType: String): Single<List<PaymentMethodState>> =
        paymentManager.getSupportedPaymentMethods(paymentSystem, serviceType).map { response ->
            when (response) {
                is Response.DataResponse -> buildList {
                    add(PaymentMethodState.Header(paymentSystem, resourcesProvider.getStringOrEmpty(R.string.title_payment_method)))
                    response.data.filterIsInstance<PaymentMethod.SavedCreditCard>().forEach { add(PaymentMethodState.Card(it.creditCard)) }
                    response.data.filterIsInstance<PaymentMethod.Card>().forEach { add(PaymentMethodState.WebQR(it)) }
                    add(PaymentMethodState.FooterItem)
                }
                is Response.ErrorResponse -> throw General.NoDataError(response.errorMessage)
            }
        }
}
