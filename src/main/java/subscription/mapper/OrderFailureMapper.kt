package subscription.mapper

import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionNavigationEvent

/**
 * Turns an order error code from the backend into the failure dialog for that code. Codes without
 * a case return null, so the caller must handle unknown codes itself.
 */
class OrderFailureMapper {
    fun createFailure(
        errorCode: Int,
        productId: String,
        price: String?,
        promoOrderType: PromoOrderType,
        isPaymentUpa: Boolean
    ): SubscriptionEvent.OrderResult.Failure? {
        // Cases are not in numeric order. Only some set errorCode and triggerProductId, and only
        // 110 and 204 pass promoOrderType; the rest leave those fields to Failure's defaults.
        return when (errorCode) {
            100 -> SubscriptionEvent.OrderResult.Failure(
                errorMode = 1,
                title = R.string.subscription_dialog_title_tarrifid_or_product_id_wrong,
                text = R.string.subscription_dialog_text_tarrifid_or_product_id_not_completed,
                positiveButton = R.string.llc_ok,
                onOkNavigation = SubscriptionNavigationEvent.NavigateBack,
                price = price
            )

            104 -> SubscriptionEvent.OrderResult.Failure(
                errorMode = 1,
                title = R.string.subscription_dialog_title_unknown_error_map,
                text = R.string.subscription_dialog_text_unknown_error,
                positiveButton = R.string.llc_ok,
                onOkNavigation = SubscriptionNavigationEvent.NavigateBack,
                price = price
            )

            106 -> SubscriptionEvent.OrderResult.Failure(
                errorMode = 1,
                title = R.string.subscription_dialog_title_product_not_exist,
                text = R.string.subscription_dialog_text_product_not_exist,
                positiveButton = R.string.llc_ok,
                onOkNavigation = SubscriptionNavigationEvent.NavigateBack,
                price = price
            )

            // Unlike 100, 104 and 106, this case also passes errorCode, triggerProductId and
            // promoOrderType.
            110 -> SubscriptionEvent.OrderResult.Failure(
                errorMode = 1,
                title = R.string.subscription_dialog_title_subscriber_not_exist,
                text = R.string.subscription_dialog_text_subscriber_not_exist,
                positiveButton = R.string.llc_ok,
                onOkNavigation = SubscriptionNavigationEvent.NavigateBack,
                errorCode = errorCode,
                triggerProductId = productId,
                price = price,
                promoOrderType = promoOrderType,
            )

            // The only case with errorMode 2.
            109 -> SubscriptionEvent.OrderResult.Failure(
                errorMode = 2,
                title = R.string.subscription_dialog_title_not_provider,
                text = R.string.subscription_dialog_text_not_provider,
                onOkNavigation = SubscriptionNavigationEvent.NavigateBack,
                positiveButton = R.string.llc_ok,
                price = price
            )

            // 183 does not depend on isPaymentUpa; it always shows the not-UPA dialog and goes
            // back.
            183 -> SubscriptionEvent.OrderResult.Failure(
                errorMode = 1,
                title = R.string.subscription_dialog_title_not_upa,
                text = R.string.subscription_dialog_text_not_upa,
                onOkNavigation = SubscriptionNavigationEvent.NavigateBack,
                positiveButton = R.string.llc_ok,
                price = price
            )

            // 112 keeps errorMode 3 in both branches. A UPA payment only tells the user to pay
            // fully and goes back; any other payment gets a top-up button that opens TopUpAccount.
            112 -> if (isPaymentUpa) {
                SubscriptionEvent.OrderResult.Failure(
                    errorMode = 3,
                    title = R.string.subscription_dialog_title_need_fully_pay_balance,
                    text = R.string.subscription_dialog_text_need_fully_pay_balance,
                    positiveButton = R.string.llc_ok,
                    onOkNavigation = SubscriptionNavigationEvent.NavigateBack,
                    errorCode = errorCode,
                    triggerProductId = productId,
                    price = price
                )
            } else {
                SubscriptionEvent.OrderResult.Failure(
                    errorMode = 3,
                    title = R.string.subscription_dialog_title_popup_need_to_topup_account,
                    text = R.string.subscription_dialog_text_popup_need_to_topup_account,
                    onOkNavigation = SubscriptionNavigationEvent.TopUpAccount,
                    positiveButton = R.string.subscription_dialog_button_popup_need_to_topup_account,
                    errorCode = errorCode,
                    triggerProductId = productId,
                    price = price
                )
            }

            // 111 uses the generic information strings rather than subscription-specific ones.
            111 -> SubscriptionEvent.OrderResult.Failure(
                errorMode = 1,
                title = R.string.information_title,
                text = R.string.information_text,
                positiveButton = R.string.llc_ok,
                onOkNavigation = SubscriptionNavigationEvent.NavigateBack,
                errorCode = errorCode,
                triggerProductId = productId,
                price = price
            )

            // FTTB title, text and button, but the errorCode reported is 111, so code that checks
            // errorCode handles this the same as 111.
            202 -> SubscriptionEvent.OrderResult.Failure(
                errorMode = 1,
                title = R.string.subscription_dialog_title_fttb_already_exists,
                text = R.string.subscription_dialog_text_fttb_already_exists,
                positiveButton = R.string.subscription_dialog_button_fttb_already_exists,
                onOkNavigation = SubscriptionNavigationEvent.NavigateBack,
                // reported with the code of an already existing service
                errorCode = 111,
                triggerProductId = productId,
                price = price

            )

            // 204, 205 and 126 open the SubscriptionPackageAdvice callback on OK instead of going
            // back.
            204 -> SubscriptionEvent.OrderResult.Failure(
                errorMode = 1,
                title = R.string.subscription_dialog_title_fttb_not_provider,
                text = R.string.subscription_dialog_text_fttb_not_provider,
                positiveButton = R.string.subscription_dialog_button_fttb_not_provider,
                onOkNavigation = SubscriptionNavigationEvent.OpenSubscriptionCallback(SubscriptionCallbackType.SubscriptionPackageAdvice),
                errorCode = errorCode,
                triggerProductId = productId,
                price = price,
                promoOrderType = promoOrderType,
            )

            205 -> SubscriptionEvent.OrderResult.Failure(
                errorMode = 1,
                title = R.string.subscription_dialog_title_fttb_number_not_exist,
                text = R.string.subscription_dialog_text_fttb_number_not_exist,
                onOkNavigation = SubscriptionNavigationEvent.OpenSubscriptionCallback(SubscriptionCallbackType.SubscriptionPackageAdvice),
                positiveButton = R.string.subscription_ok_btn,
                errorCode = errorCode,
                triggerProductId = productId,
                price = price
            )

            // Same title and text as 110, but OK opens the advice callback instead of navigating
            // back.
            126 -> SubscriptionEvent.OrderResult.Failure(
                errorMode = 1,
                title = R.string.subscription_dialog_title_subscriber_not_exist,
                text = R.string.subscription_dialog_text_subscriber_not_exist,
                onOkNavigation = SubscriptionNavigationEvent.OpenSubscriptionCallback(SubscriptionCallbackType.SubscriptionPackageAdvice),
                positiveButton = R.string.llc_ok,
                errorCode = errorCode,
                triggerProductId = productId,
                price = price
            )

            // 114 carries no errorCode or triggerProductId.
            114 -> SubscriptionEvent.OrderResult.Failure(
                errorMode = 1,
                title = R.string.subscription_dialog_title_tariffid_not_compare_price,
                text = R.string.subscription_dialog_text_tariffid_not_compare_price,
                positiveButton = R.string.llc_ok,
                onOkNavigation = SubscriptionNavigationEvent.NavigateBack,
                price = price
            )

            // Both branches keep errorMode 1 and go back. isPaymentUpa only picks the strings, and
            // the non-UPA branch gets its own button label.
            180 -> if (isPaymentUpa) {
                SubscriptionEvent.OrderResult.Failure(
                    errorMode = 1,
                    title = R.string.subscription_dialog_title_upa_not_allowed_by_profile_id,
                    text = R.string.subscription_dialog_text_upa_not_allowed_by_profile_id,
                    onOkNavigation = SubscriptionNavigationEvent.NavigateBack,
                    positiveButton = R.string.llc_ok,
                    errorCode = errorCode,
                    triggerProductId = productId,
                    price = price
                )
            } else {
                SubscriptionEvent.OrderResult.Failure(
                    errorMode = 1,
                    title = R.string.subscription_dialog_title_not_allowed_by_profile_id,
                    text = R.string.subscription_dialog_text_not_allowed_by_profile_id,
                    onOkNavigation = SubscriptionNavigationEvent.NavigateBack,
                    positiveButton = R.string.subscription_dialog_button_not_allowed_by_profile_id,
                    errorCode = errorCode,
                    triggerProductId = productId,
                    price = price
                )
            }

            else -> null
        }
    }
}
