/*
 * Shows the thank-you screen after a purchase: a SuccessPaymentData is read from the fragment
 * arguments, and each text, icon and button is chosen by comparing the order's productId with the
 * ids from promoOrderIdProvider. The overrides answer SubscriptionBaseFragment's content hooks.
 * onCreate hands the data to paymentDispatcher first. The details, main-action and back paths end
 * in the payment navigator's showVoting, or in a NavigateBack action saved in productRepository
 * when no navigator is found. backHandled lets the fragment intercept the back press only once per
 * instance.
 */
package ui.subscription.success

import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Campaign
import com.ixdezo.android.domain.model.menu.service.EndDate
import com.ixdezo.android.domain.model.menu.service.Order
import com.ixdezo.android.domain.model.menu.service.PaymentSystem
import com.ixdezo.android.domain.model.menu.service.Price
import com.ixdezo.android.domain.model.menu.service.ProductGroupType
import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import com.ixdezo.android.domain.model.menu.service.ThankYouPageType
import com.ixdezo.android.domain.model.menu.service.VideoQuality
import com.ixdezo.android.domain.model.menu.service.VodStatistics
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionNavigationEvent
import com.ixdezo.tv.ui.profile.subscription.payment.model.SuccessPaymentData
import com.ixdezo.tv.ui.settings.info.WebActivity
import com.ixdezo.tv.extensions.paymentNavigator
import com.ixdezo.tv.extensions.withArgs
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import meltadex.BackPressHandler
import promo.PromoOrderIdProvider
import com.brimetec.domain.subscription.ProductRepository
import com.ixdezo.android.domain.model.menu.service.ProductType

class SuccessPaymentFragment : SubscriptionBaseFragment(), BackPressHandler {

    /**
     * Read on first access without synchronization, so it must be used from the main thread. The
     * !! and the cast throw if newInstance did not supply the argument or it has another type.
     */
    private val paymentData by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<Parcelable>(SUCCESS_PAYMENT_ARG)!! as SuccessPaymentData
    }

    /**
     * A plain field, not saved in instance state, so it starts as false again when the fragment is
     * re-created.
     */
    private var backHandled = false

    private val config = ScreenConfig(
        ScreenType.SUCCESS_PAYMENT,
        SuccessPaymentFragment::class.simpleName
    )

    override fun screenConfig(): ScreenConfig {
        return config
    }

    @Inject
    lateinit var productRepository: ProductRepository

    @Inject
    lateinit var promoOrderIdProvider: PromoOrderIdProvider

    companion object {

        /**
         * The data goes into the arguments Bundle, which the framework keeps across fragment
         * re-creation, so paymentData can be read again later.
         */
        fun newInstance(successPaymentData: SuccessPaymentData): Fragment {
            return SuccessPaymentFragment().withArgs {
                putParcelable(SUCCESS_PAYMENT_ARG, successPaymentData)
            }
        }

        private const val SUCCESS_PAYMENT_ARG = "success_payment_data"

        /**
         * The given orderId fills both the top-level orderId and the AvailableOrder's first
         * argument. Texts are empty, the image is null, isGift is false and the last five
         * SuccessPaymentData fields are null.
         */
        fun fakePaymentData(orderId: String) = SuccessPaymentData(
            description = "",
            title = "",
            imageRes = null,
            orderId = orderId,
            isGift = false,
            availableOrder = AvailableOrder(
                orderId,
                "",
                "",
                "",
                "",
                "",
                "",
                Order.Status.PURCHASED,
                Order.SubscriptionStatus.NONE,
                VodStatistics(0, 0, 0, 0),
                Price.EMPTY,
                true,
                ProductType.SVOD,
                VideoQuality.FULL_HD,
                PaymentSystem.KS_PAYMENT_SYSTEM,
                "",
                "",
                true,
                ProductGroupType.SPECIAL_OFFER,
                0,
                "",
                false,
                "",
                "",
                Campaign("", Price(0, ""), "", "", "", ""),
                EndDate(false, 0L),
                ThankYouPage("", "", ""),
                0,
                null,
                false,
                false,
                ThankYouPageType.UNKNOWN
            ),
            null,
            null,
            null,
            null,
            null
        )

        /**
         * Gives exactly what fakePaymentData builds for the same orderId.
         */
        fun placeholderPaymentData(orderId: String) = fakePaymentData(orderId)

        /**
         * Gives exactly what fakePaymentData builds for the same orderId.
         */
        fun emptyPaymentData(orderId: String) = fakePaymentData(orderId)
    }

    /**
     * A null availableOrder gives a null productId, so the promo icon appears only for the
     * full-description promo order.
     */
    override fun iconRes(): Int? {
        return if (paymentData.availableOrder?.productId == promoOrderIdProvider.fullDescriptionOrderId()) {
            R.drawable.subscription_promo
        } else {
            null
        }
    }

    override fun title(): CharSequence {
        // A non-null title in the data takes priority over every check below, and isGift is tested
        // before any productId. For example, title null, isGift false and productId equal to
        // trialOrderId() gives success_subscription_title.
        paymentData.title?.let { return it }
        return when {
            paymentData.isGift -> getString(R.string.success_subscription_gift_sent)
            paymentData.availableOrder?.productId == promoOrderIdProvider.freeOrderId() ||
                paymentData.availableOrder?.productId == promoOrderIdProvider.paidOrderId() ||
                paymentData.availableOrder?.productId == promoOrderIdProvider.trialOrderId() ->
                resources.getString(R.string.success_subscription_title)
            paymentData.availableOrder?.productId == promoOrderIdProvider.fullDescriptionOrderId() ->
                resources.getString(R.string.success_subscription_promo)
            paymentData.availableOrder?.productId == promoOrderIdProvider.giftOrderId() ->
                resources.getString(R.string.success_subscription_paid)
            else -> getString(R.string.success_subscription_title_no_info)
        }
    }

    override fun subtitle(): CharSequence {
        // The when branches are compared by equality from top to bottom, so if two provider ids
        // were equal, the earlier branch would win. Orders that match none of the ids use the
        // data's own description.
        return when (paymentData.availableOrder?.productId) {
            promoOrderIdProvider.freeOrderId() ->
                resources.getString(R.string.success_subscription_subtitle_for_free)
            promoOrderIdProvider.giftOrderId() ->
                resources.getString(R.string.success_subscription_subtitle_for_gift)
            promoOrderIdProvider.paidOrderId(),
            promoOrderIdProvider.trialOrderId() ->
                resources.getString(R.string.success_subscription_subtitle_default)
            else -> paymentData.description
        }
    }

    /**
     * The four promo ids hide the secondary text, and every other order shows what the data
     * carries.
     */
    override fun secondaryText(): String? {
        return when (paymentData.availableOrder?.productId) {
            promoOrderIdProvider.freeOrderId(),
            promoOrderIdProvider.giftOrderId(),
            promoOrderIdProvider.paidOrderId(),
            promoOrderIdProvider.trialOrderId() -> null
            else -> paymentData.secondaryText
        }
    }

    /**
     * Paid and trial promo orders always get the new thank-you icon. Other orders use imageRes and
     * fall back to that same icon when imageRes is null.
     */
    override fun imageRes(): Int {
        return when (paymentData.availableOrder?.productId) {
            promoOrderIdProvider.paidOrderId(),
            promoOrderIdProvider.trialOrderId() -> R.drawable.thank_you_icon_new
            else -> paymentData.imageRes ?: R.drawable.thank_you_icon_new
        }
    }

    /**
     * Only the full-description promo shows a hint, and every other order gets an empty string
     * instead of null.
     */
    override fun hint(): CharSequence {
        return when (paymentData.availableOrder?.productId) {
            promoOrderIdProvider.fullDescriptionOrderId() ->
                resources.getString(R.string.success_subscription_title)
            else -> ""
        }
    }

    /**
     * Extra text is suppressed only for the paid and trial promo orders.
     */
    override fun extraText(): CharSequence? {
        return when (paymentData.availableOrder?.productId) {
            promoOrderIdProvider.paidOrderId(),
            promoOrderIdProvider.trialOrderId() ->
                null
            else -> paymentData.extraText
        }
    }

    /**
     * Gift, free, paid and trial promo orders have fixed labels, and any other order shows the
     * buttonText from its data.
     */
    override fun buttonText(): CharSequence {
        return when (paymentData.availableOrder?.productId) {
            promoOrderIdProvider.giftOrderId() ->
                resources.getString(R.string.send_gift_action)
            promoOrderIdProvider.freeOrderId() ->
                resources.getString(R.string.watch_promo_title)
            promoOrderIdProvider.paidOrderId(),
            promoOrderIdProvider.trialOrderId() -> resources.getString(R.string.action_go_to_main_title)
            else -> paymentData.buttonText
        }
    }

    override fun showCloseButton(): Boolean {
        return false
    }

    /**
     * For the full-description promo, the order's fullDesc is passed to the MoreDetails web page
     * under the "full description" extra. Any other order takes the positive proceedAfterPayment
     * path.
     */
    override fun onDetailsClick() {
        if (paymentData.availableOrder?.productId == promoOrderIdProvider.fullDescriptionOrderId()) {
            val intent = WebActivity.createIntent(
                WebActivity.Type.MoreDetails,
                requireContext()
            )
            intent.putExtra("full description", paymentData.availableOrder?.fullDesc)
            startActivity(intent)
        } else {
            proceedAfterPayment(true)
        }
    }

    /**
     * Here the full-description promo takes proceedAfterPayment, while other orders go through
     * proceedWithSuccess.
     */
    override fun onMainAction() {
        if (paymentData.availableOrder?.productId == promoOrderIdProvider.fullDescriptionOrderId()) {
            proceedAfterPayment(true)
        } else {
            proceedWithSuccess()
        }
    }

    private fun proceedAfterPayment(isPositive: Boolean) {
        val offerId = paymentData.orderId
        // The gift flag counts only when there is no vote metadata. If metadata is present,
        // isBenefitGroup is false.
        val isBenefitGroup = if (paymentData.voteMetaData == null) paymentData.isGift else false
        val metaData = paymentData.voteMetaData
        // With null metadata, a details click (true) sends isFullDescription true, while a back
        // press (false) sends false.
        val isFullDescription = isPositive && metaData == null

        // Without a payment navigator the subscription flow is simply closed.
        if (paymentNavigator() == null) {
            productRepository.saveSubscriptionAction(SubscriptionNavigationEvent.NavigateBack)
            return
        }
        paymentNavigator()?.showVoting(
            offerId,
            isBenefitGroup,
            isFullDescription,
            metaData
        )
    }

    /**
     * The whole SuccessPaymentData object is handed over unchanged.
     */
    private fun dispatchPaymentData() {
        paymentDispatcher().dispatch(paymentData)
    }

    /**
     * Unlike proceedAfterPayment, this always passes true for the full-description flag. When no
     * navigator is found, nothing happens, because the ?. call is skipped.
     */
    private fun proceedWithSuccess() {
        val offerId = paymentData.orderId
        val isBenefitGroup = if (paymentData.voteMetaData == null) paymentData.isGift else false
        val metaData = paymentData.voteMetaData

        paymentNavigator()?.showVoting(offerId, isBenefitGroup, true, metaData)
    }

    /**
     * Runs on every creation, including re-creation, so the dispatcher may receive the same data
     * more than once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dispatchPaymentData()
    }

    /**
     * The first press consumes the event and takes the negative path with isPositive false. Later
     * presses return false so the host handles them.
     */
    override fun onBackPressed(): Boolean {
        if (backHandled) {
            return false
        }
        backHandled = true
        proceedAfterPayment(false)
        return true
    }
}
