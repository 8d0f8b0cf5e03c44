/*
 * Buys a subscription product and turns the server's status into either the product's thank-you
 * page or a Failure with a localized title and description. purchaseSubscription loads the
 * thank-you page, then places the order through balanceUseCase.checkBalance with a predicate that
 * flags status code 112. Status code 0 refreshes channels and yields the thank-you page. Any other
 * code goes to buildPurchaseFailure, which handles 109 to 112 itself and passes the rest to
 * toPurchaseFailure.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment.usecase

import com.ixdezo.tv.R
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentError
import com.ixdezo.android.domain.model.billing.OrderStatusCode
import com.brimetec.domain.model.error.RemoteServerError
import com.brimetec.domain.subscription.ProductRepository
import product.SelectedProduct
import resources.ResourceProvider
import io.reactivex.Single

class ExecuteUpaPaymentUseCase(
    private val resourceProvider: ResourceProvider,
    private val subscriptionManager: SubscriptionManager,
    private val productRepository: ProductRepository,
    private val balanceUseCase: BalanceUseCase
) {
    /**
     * Zero is the only code treated as success; every other value, including codes that neither
     * mapping lists, goes to the failure mapping.
     */
    private fun OrderStatusCode.isSuccessCode(): Boolean = this.code == 0

    /**
     * Second stage of the code mapping, reached only for codes that buildPurchaseFailure does not
     * match. Codes 100, 104, 106, 114, 180 and 183 each pick a title and description string pair
     * and keep the product name. Any other code, such as 999, becomes an UnknownServerError with
     * no product name or localized text.
     */
    private fun Int.toPurchaseFailure(resourceProvider: ResourceProvider, productName: String?): Failure {
        return when (this) {
            100 -> PaymentError.UpaPurchaseFailed(
                title = resourceProvider.getString(R.string.info_dialog_failure_subscription_type_not_found_title),
                productName = productName,
                description = resourceProvider.getString(R.string.info_dialog_failure_subscription_type_not_found_description)
            )

            104 -> PaymentError.UpaPurchaseFailed(
                title = resourceProvider.getString(R.string.info_dialog_failure_internal_error_title),
                productName = productName,
                description = resourceProvider.getString(R.string.info_dialog_failure_internal_error_description)
            )

            106 -> PaymentError.UpaPurchaseFailed(
                title = resourceProvider.getString(R.string.info_dialog_failure_product_not_found_title),
                productName = productName,
                description = resourceProvider.getString(R.string.info_dialog_failure_product_not_found_description)
            )

            114 -> PaymentError.UpaPurchaseFailed(
                title = resourceProvider.getString(R.string.info_dialog_failure_wrong_tariffid_title),
                productName = productName,
                description = resourceProvider.getString(R.string.info_dialog_failure_wrong_tariffid_description)
            )

            180 -> PaymentError.UpaPurchaseFailed(
                title = resourceProvider.getString(R.string.info_dialog_failure_not_allowed_to_purchase_title),
                productName = productName,
                description = resourceProvider.getString(R.string.info_dialog_failure_not_allowed_to_purchase_description)
            )

            183 -> PaymentError.UpaPurchaseFailed(
                title = resourceProvider.getString(R.string.info_dialog_failure_not_upa_product_title),
                productName = productName,
                description = resourceProvider.getString(R.string.info_dialog_failure_not_upa_product_description)
            )

            else -> RemoteServerError.UnknownServerError()
        }
    }

    /**
     * First stage of the code mapping: codes 109, 110, 111 and 112 get their own string pairs. For
     * example, 112 reads the not_enough_money title and description. Any other code, say 106,
     * falls through to toPurchaseFailure, which yields the product_not_found strings.
     */
    private fun Int.buildPurchaseFailure(resourceProvider: ResourceProvider, productName: String?): Failure {
        return when (this) {
            109 -> PaymentError.UpaPurchaseFailed(
                title = resourceProvider.getString(R.string.info_dialog_failure_not_ks_subscriber_title),
                productName = productName,
                description = resourceProvider.getString(R.string.info_dialog_failure_not_ks_subscriber_description)
            )

            110 -> PaymentError.UpaPurchaseFailed(
                title = resourceProvider.getString(R.string.info_dialog_failure_not_provider_for_the_number_title),
                productName = productName,
                description = resourceProvider.getString(R.string.info_dialog_failure_not_provider_for_the_number_description)
            )

            111 -> PaymentError.UpaPurchaseFailed(
                title = resourceProvider.getString(R.string.info_dialog_failure_service_alredy_exists_title),
                productName = productName,
                description = resourceProvider.getString(R.string.info_dialog_failure_service_alredy_exists_description)
            )

            112 -> PaymentError.UpaPurchaseFailed(
                title = resourceProvider.getString(R.string.info_dialog_failure_not_enough_money_title),
                productName = productName,
                description = resourceProvider.getString(R.string.info_dialog_failure_not_enough_money_description)
            )

            else -> this.toPurchaseFailure(resourceProvider, productName)
        }
    }

    /**
     * orderSubscription is called inside the lambda that receives thankYouPage, which keeps that
     * page in scope for the success branch below. The predicate passed to checkBalance matches
     * only status code 112, the same code that buildPurchaseFailure maps to the not_enough_money
     * strings.
     */
    fun purchaseSubscription(product: SelectedProduct, assetId: String) =
        productRepository.getThankYouPage(product.productId()).v { thankYouPage ->
            balanceUseCase.checkBalance(
                productRepository.orderSubscription(product.productId(), assetId)
            ) { status ->
                status.code == 112
            }.v { statusWithDetails ->
                if (statusWithDetails.first.isSuccessCode()) {
                    // A failed reload still emits the thank-you page result.
                    subscriptionManager.refreshChannels()
                        .A(thankYouPage)
                        .G {
                            Single.just(thankYouPage)
                        }
                } else {
                    // The status code comes from the first element of statusWithDetails and the
                    // product name from the second. When the second element is null, the failure
                    // is built with a null productName.
                    Single.error(
                        statusWithDetails.first.code.buildPurchaseFailure(
                            resourceProvider, statusWithDetails.second?.productName()
                        )
                    )
                }
            }
        }
}
