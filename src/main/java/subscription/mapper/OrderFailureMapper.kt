/*
 * Maps a numeric order error code to a SubscriptionEvent.OrderResult.Failure that describes the
 * dialog to show: its title and text resources, the button label, the navigation event fired on
 * close, and a dialog type. The price string is passed through as balance in every case. Cases 112
 * and 180 also depend on isPaymentUpa. Codes with no case return null, so the caller has to handle
 * an unknown code itself. The set of codes matches PurchaseErrorMapper's, except that 126 appears
 * only here.
 */
package subscription.mapper

import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionNavigationEvent

/**
 * Holds no state, so one instance can serve any number of calls.
 */
class OrderFailureMapper {
    /**
     * Returns null for any errorCode without a case, for example 101 or 0. price may be null, and
     * it is then passed to balance as null.
     */
    fun createFailure(
        errorCode: Int,
        productId: String,
        price: String?,
        promoOrderType: PromoOrderType,
        isPaymentUpa: Boolean
    ): SubscriptionEvent.OrderResult.Failure? {
        // Cases are not in numeric order. Only some set statusCode and productId, and only
        // 110 and 204 pass promoOrderType; the rest leave those fields to Failure's defaults.
        return when (errorCode) {
            // Code 100 is a wrong tariff or product id. Closing goes back, and statusCode and
            // productId keep Failure's defaults.
            100 -> SubscriptionEvent.OrderResult.Failure(
                type = 1,
                titleResId = R.string.subscription_dialog_title_tarrifid_or_product_id_wrong,
                descriptionResId = R.string.subscription_dialog_text_tarrifid_or_product_id_not_completed,
                negativeButtonText = R.string.llc_ok,
                closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack,
                balance = price
            )

            // Code 104 is an unknown error, with the same plain OK-and-go-back dialog as 100.
            104 -> SubscriptionEvent.OrderResult.Failure(
                type = 1,
                titleResId = R.string.subscription_dialog_title_unknown_error_map,
                descriptionResId = R.string.subscription_dialog_text_unknown_error,
                negativeButtonText = R.string.llc_ok,
                closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack,
                balance = price
            )

            // Code 106 means the product does not exist. Like 100 and 104, it passes no statusCode
            // or productId.
            106 -> SubscriptionEvent.OrderResult.Failure(
                type = 1,
                titleResId = R.string.subscription_dialog_title_product_not_exist,
                descriptionResId = R.string.subscription_dialog_text_product_not_exist,
                negativeButtonText = R.string.llc_ok,
                closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack,
                balance = price
            )

            // Unlike 100, 104 and 106, this case also passes statusCode, productId and
            // promoOrderType.
            110 -> SubscriptionEvent.OrderResult.Failure(
                type = 1,
                titleResId = R.string.subscription_dialog_title_subscriber_not_exist,
                descriptionResId = R.string.subscription_dialog_text_subscriber_not_exist,
                negativeButtonText = R.string.llc_ok,
                closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack,
                statusCode = errorCode,
                productId = productId,
                balance = price,
                promoOrderType = promoOrderType,
            )

            // The only case with type 2.
            109 -> SubscriptionEvent.OrderResult.Failure(
                type = 2,
                titleResId = R.string.subscription_dialog_title_not_provider,
                descriptionResId = R.string.subscription_dialog_text_not_provider,
                closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack,
                negativeButtonText = R.string.llc_ok,
                balance = price
            )

            // Code 183 uses the not-UPA strings but does not check isPaymentUpa and reports no
            // statusCode.
            183 -> SubscriptionEvent.OrderResult.Failure(
                type = 1,
                titleResId = R.string.subscription_dialog_title_not_upa,
                descriptionResId = R.string.subscription_dialog_text_not_upa,
                closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack,
                negativeButtonText = R.string.llc_ok,
                balance = price
            )

            // 112 keeps type 3 in both branches. A UPA payment only tells the user to pay
            // fully and goes back; any other payment gets a top-up button that opens TopUpAccount.
            112 -> if (isPaymentUpa) {
                // UPA branch: the plain OK button, and closing only goes back.
                SubscriptionEvent.OrderResult.Failure(
                    type = 3,
                    titleResId = R.string.subscription_dialog_title_need_fully_pay_balance,
                    descriptionResId = R.string.subscription_dialog_text_need_fully_pay_balance,
                    negativeButtonText = R.string.llc_ok,
                    closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack,
                    statusCode = errorCode,
                    productId = productId,
                    balance = price
                )
            } else {
                // This is the only failure here whose close event is TopUpAccount, so dismissing
                // this dialog leads to the top-up flow rather than back.
                SubscriptionEvent.OrderResult.Failure(
                    type = 3,
                    titleResId = R.string.subscription_dialog_title_popup_need_to_topup_account,
                    descriptionResId = R.string.subscription_dialog_text_popup_need_to_topup_account,
                    closeButtonActionEvent = SubscriptionNavigationEvent.TopUpAccount,
                    negativeButtonText = R.string.subscription_dialog_button_popup_need_to_topup_account,
                    statusCode = errorCode,
                    productId = productId,
                    balance = price
                )
            }

            // Code 111 uses the generic information title and text, and it reports statusCode 111
            // together with productId.
            111 -> SubscriptionEvent.OrderResult.Failure(
                type = 1,
                titleResId = R.string.information_title,
                descriptionResId = R.string.information_text,
                negativeButtonText = R.string.llc_ok,
                closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack,
                statusCode = errorCode,
                productId = productId,
                balance = price
            )

            // FTTB title, text and button, but the statusCode reported is 111, so code that checks
            // statusCode handles this the same as 111.
            202 -> SubscriptionEvent.OrderResult.Failure(
                type = 1,
                titleResId = R.string.subscription_dialog_title_fttb_already_exists,
                descriptionResId = R.string.subscription_dialog_text_fttb_already_exists,
                negativeButtonText = R.string.subscription_dialog_button_fttb_already_exists,
                closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack,
                // reported with the code of an already existing service
                statusCode = 111,
                productId = productId,
                balance = price

            )

            // Closing opens the subscription callback with SubscriptionPackageAdvice instead of
            // going back. As in 110, promoOrderType is forwarded.
            204 -> SubscriptionEvent.OrderResult.Failure(
                type = 1,
                titleResId = R.string.subscription_dialog_title_fttb_not_provider,
                descriptionResId = R.string.subscription_dialog_text_fttb_not_provider,
                negativeButtonText = R.string.subscription_dialog_button_fttb_not_provider,
                closeButtonActionEvent = SubscriptionNavigationEvent.OpenSubscriptionCallback(SubscriptionCallbackType.SubscriptionPackageAdvice),
                statusCode = errorCode,
                productId = productId,
                balance = price,
                promoOrderType = promoOrderType,
            )

            // Closes into the same package-advice callback as 204, but without promoOrderType. The
            // button uses subscription_ok_btn rather than llc_ok.
            205 -> SubscriptionEvent.OrderResult.Failure(
                type = 1,
                titleResId = R.string.subscription_dialog_title_fttb_number_not_exist,
                descriptionResId = R.string.subscription_dialog_text_fttb_number_not_exist,
                closeButtonActionEvent = SubscriptionNavigationEvent.OpenSubscriptionCallback(SubscriptionCallbackType.SubscriptionPackageAdvice),
                negativeButtonText = R.string.subscription_ok_btn,
                statusCode = errorCode,
                productId = productId,
                balance = price
            )

            // Code 126 reuses the subscriber-not-exist strings of 110 but closes into the
            // package-advice callback and passes no promoOrderType. PurchaseErrorMapper has no
            // entry for this code.
            126 -> SubscriptionEvent.OrderResult.Failure(
                type = 1,
                titleResId = R.string.subscription_dialog_title_subscriber_not_exist,
                descriptionResId = R.string.subscription_dialog_text_subscriber_not_exist,
                closeButtonActionEvent = SubscriptionNavigationEvent.OpenSubscriptionCallback(SubscriptionCallbackType.SubscriptionPackageAdvice),
                negativeButtonText = R.string.llc_ok,
                statusCode = errorCode,
                productId = productId,
                balance = price
            )

            // 114 carries no statusCode or productId.
            114 -> SubscriptionEvent.OrderResult.Failure(
                type = 1,
                titleResId = R.string.subscription_dialog_title_tariffid_not_compare_price,
                descriptionResId = R.string.subscription_dialog_text_tariffid_not_compare_price,
                negativeButtonText = R.string.llc_ok,
                closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack,
                balance = price
            )

            // Both branches keep type 1 and go back. isPaymentUpa only picks the strings, and
            // the non-UPA branch gets its own button label.
            180 -> if (isPaymentUpa) {
                // UPA branch: the strings say the profile id does not allow UPA payment, and the
                // button is the plain OK label.
                SubscriptionEvent.OrderResult.Failure(
                    type = 1,
                    titleResId = R.string.subscription_dialog_title_upa_not_allowed_by_profile_id,
                    descriptionResId = R.string.subscription_dialog_text_upa_not_allowed_by_profile_id,
                    closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack,
                    negativeButtonText = R.string.llc_ok,
                    statusCode = errorCode,
                    productId = productId,
                    balance = price
                )
            } else {
                // Uses the general not-allowed-by-profile strings. Like the UPA branch, it reports
                // statusCode 180 and productId.
                SubscriptionEvent.OrderResult.Failure(
                    type = 1,
                    titleResId = R.string.subscription_dialog_title_not_allowed_by_profile_id,
                    descriptionResId = R.string.subscription_dialog_text_not_allowed_by_profile_id,
                    closeButtonActionEvent = SubscriptionNavigationEvent.NavigateBack,
                    negativeButtonText = R.string.subscription_dialog_button_not_allowed_by_profile_id,
                    statusCode = errorCode,
                    productId = productId,
                    balance = price
                )
            }

            else -> null
        }
    }
}
