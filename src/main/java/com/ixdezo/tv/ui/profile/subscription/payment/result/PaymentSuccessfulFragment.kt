/*
 * Shows the successful-payment dialog built from a ThankYouState passed as a parcelable argument.
 * Texts, icon, button background and clicks switch on the product id: three known ids get fixed
 * strings, and any other id falls back to the state's own fields. Button clicks and the first back
 * press end in submitPayment or finishPayment. Both forward the parent id, product, compact flag,
 * close flag and voting to the host through event(). When no listener is found, submitPayment
 * instead records SubscriptionAction.Completed in productRepository, so that field must be
 * injected before such a call.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.result

import com.ixdezo.tv.R
import com.ixdezo.android.domain.model.menu.service.Order
import com.ixdezo.android.domain.model.menu.service.PaymentSystem
import com.ixdezo.android.domain.model.menu.service.ProductGroupType
import com.ixdezo.android.domain.model.menu.service.ProductType
import com.ixdezo.android.domain.model.menu.service.VideoQuality
import com.ixdezo.tv.ui.settings.info.WebActivity
import meltadex.BackPressHandler
import com.brimetec.domain.subscription.ProductRepository

import thankyou.ThankYouState

import product.ActivationInfo
import product.Price
import product.ProductDetails
import product.ProductOrder
import product.SelectedProduct
import product.VodStatistics

import subscriptionaction.SubscriptionAction

import fragmentext.event
import com.ixdezo.tv.extensions.withArgs

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

import androidx.fragment.app.Fragment

class PaymentSuccessfulFragment : BasePaymentSuccessfulFragment(), BackPressHandler {

    @Inject
    lateinit var productRepository: ProductRepository

    companion object {
        fun newInstance(
            successPaymentData: ThankYouState,
        ): Fragment = PaymentSuccessfulFragment().withArgs {
            putParcelable("success_payment_data", successPaymentData)
        }

        /**
         * Builds a ThankYouState whose product id and parent id both equal ID_SUPER_POWER, with
         * empty texts and status PURCHASED. The fragment's when branches therefore replace the
         * empty title, description and button text with the fixed strings for that id.
         */
        fun createSpecialPaymentData() = ThankYouState(
            thankYouTitle = "",
            thankYouDescription = "",
            buttonText = null,
            productOfParentId = "61278495e1540ac891dccb4e",
            isCompactDialog = false,
            aboutProduct = SelectedProduct(
                "61278495e1540ac891dccb4e",
                "",
                "",
                "",
                "",
                "",
                "",
                Order.Status.PURCHASED,
                VodStatistics(0, 0, 0, 0),
                Price.empty(),
                true,
                ProductType.SVOD,
                VideoQuality.FULL_HD,
                PaymentSystem.KS_PAYMENT_SYSTEM,
                "",
                "",
                true,
                ProductGroupType.SPECIAL_OFFER,
                0L,
                "",
                false,
                "",
                "",
                ProductOrder("", Price(0, ""), "", "", "", ""),
                ActivationInfo(false, 0L),
                ProductDetails("", "", ""),
            ),
            iconRes = null,
            note = null,
            subtitle = null,
        )

        /**
         * Same shape as createSpecialPaymentData, but with the id equal to ID_SUPER_POWER_PLUS, so
         * the super-power-plus strings are shown and the note is hidden.
         */
        fun createSpecialPlusPaymentData() = ThankYouState(
            thankYouTitle = "",
            thankYouDescription = "",
            buttonText = null,
            productOfParentId = "64ad4a96e4b07101460517da",
            isCompactDialog = false,
            aboutProduct = SelectedProduct(
                "64ad4a96e4b07101460517da",
                "",
                "",
                "",
                "",
                "",
                "",
                Order.Status.PURCHASED,
                VodStatistics(0, 0, 0, 0),
                Price.empty(),
                true,
                ProductType.SVOD,
                VideoQuality.FULL_HD,
                PaymentSystem.KS_PAYMENT_SYSTEM,
                "",
                "",
                true,
                ProductGroupType.SPECIAL_OFFER,
                0L,
                "",
                false,
                "",
                "",
                ProductOrder("", Price(0, ""), "", "", "", ""),
                ActivationInfo(false, 0L),
                ProductDetails("", "", ""),
            ),
            iconRes = null,
            note = null,
            subtitle = null,
        )

        private const val ID_LIGHT_START = "5d83916cae54539f12d901ed"
        private const val ID_SUPER_POWER = "61278495e1540ac891dccb4e"
        private const val ID_SUPER_POWER_PLUS = "64ad4a96e4b07101460517da"
    }

    /**
     * The !! makes the first access throw if the fragment was created without the
     * "success_payment_data" argument that newInstance puts in.
     */
    private val successDataLazy =
        lazy(LazyThreadSafetyMode.NONE) { requireArguments().getParcelable<ThankYouState>("success_payment_data")!! }
    private val successData: ThankYouState by successDataLazy

    /**
     * Set by the first back press, so every later press returns false and is left to the default
     * back handling.
     */
    private var actionTaken = false

    // Only the first back press is handled.
    override fun onBackPressed(): Boolean {
        val isPreviousActionTaken = actionTaken
        if (isPreviousActionTaken) return false
        actionTaken = !isPreviousActionTaken
        // A back press submits with isClosingPayment false, so the host is told not to close the
        // dialog; a button click passes true instead.
        submitPayment(false)
        return true
    }

    /**
     * Only the light-start product gets a custom button background; any other id returns null.
     */
    override fun buttonBackgroundRes(): Int? {
        return successData.aboutProduct?.productId.takeIf { it == ID_LIGHT_START }?.let {
            R.drawable.selector_light_start_button_thank_you
        }
    }

    /**
     * Priority order: an explicit buttonText wins, then the close label for a compact dialog, then
     * a per-product label. For example, a compact state with a null buttonText shows the close
     * label whatever the product.
     */
    override fun primaryButtonText(): CharSequence {
        successData.buttonText?.let { return it }
        if (successData.isCompactDialog) return getString(R.string.dialog_button_close)
        return when (successData.aboutProduct?.productId) {
            ID_SUPER_POWER -> resources.getString(R.string.got_it_super_power)
            ID_LIGHT_START -> resources.getString(R.string.light_start_thank_you_more_button)
            ID_SUPER_POWER_PLUS -> resources.getString(R.string.super_power_plus_thank_you_button)
            else -> getString(R.string.start_playing)
        }
    }

    override fun title(): CharSequence {
        return when (successData.aboutProduct?.productId) {
            ID_SUPER_POWER -> resources.getString(R.string.thank)
            ID_SUPER_POWER_PLUS -> resources.getString(R.string.super_power_plus_thank_you_title)
            else -> successData.thankYouTitle
        }
    }

    override fun isOptionEnabled(): Boolean = false
    override fun description(): CharSequence {
        return when (successData.aboutProduct?.productId) {
            ID_SUPER_POWER -> resources.getString(R.string.super_power_thanks_title)
            ID_SUPER_POWER_PLUS -> resources.getString(R.string.super_power_plus_thank_you_desc)
            else -> successData.thankYouDescription
        }
    }

    /**
     * The note is hidden for both super-power ids; for any other id it is whatever note the state
     * carries, possibly null.
     */
    override fun noteText(): String? {
        val productId = successData.aboutProduct?.productId
        return if (productId != ID_SUPER_POWER_PLUS && productId != ID_SUPER_POWER) successData.note else null
    }

    override fun iconRes(): Int = successData.iconRes ?: R.drawable.ic_successful_payment

    override fun subtitle() = successData.subtitle

    /**
     * Empty for every product except light start. For light start it shows got_it_super_power,
     * because that product's primary button opens details instead of finishing the payment.
     */
    override fun secondaryButtonText(): CharSequence =
        successData.aboutProduct?.productId.takeIf { it == ID_LIGHT_START }?.let {
            resources.getString(R.string.got_it_super_power)
        }.orEmpty()

    override fun onPrimaryButtonClick() {
        // For light start, the primary button only opens the details screen and passes the
        // product's full description as an extra. Finishing the payment is left to the secondary
        // button.
        if (successData.aboutProduct?.productId == ID_LIGHT_START) {
            startActivity(
                WebActivity.createIntent(WebActivity.Type.MoreDetails).apply {
                    putExtra("full description", successData.aboutProduct?.fullDescription)
                },
            )
        } else {
            submitPayment(true)
        }
    }

    override fun onSecondaryButtonClick() {
        // For any product other than light start, the secondary button goes to finishPayment,
        // which always asks the host to close the dialog.
        if (successData.aboutProduct?.productId == ID_LIGHT_START) {
            submitPayment(true)
        } else {
            finishPayment()
        }
    }

    private fun submitPayment(
        isClosingPayment: Boolean,
    ) {
        val productOfParentId = successData.productOfParentId
        // A non-null voting overrides both flags to false. For example, isCompactDialog true
        // together with a voting value is sent as false, and so is isClosingPayment true.
        val isCompactDialog = if (successData.voting == null) successData.isCompactDialog else false
        val aboutProduct = successData.aboutProduct
        val voting = successData.voting
        val isCloseDialog = if (voting == null) isClosingPayment else false
        // With no host listener, the only effect is the repository recording Completed, and the
        // dialog itself is not told anything.
        if (event() == null) {
            productRepository.saveSubscriptionAction(SubscriptionAction.Completed)
        } else {
            event()?.onPaymentFinished(productOfParentId, aboutProduct, isCompactDialog, isCloseDialog, voting)
        }
    }

    /**
     * Unlike submitPayment, this always sends isCloseDialog true, even when voting is set, and
     * does nothing when event() is null.
     */
    private fun finishPayment() {
        val productOfParentId = successData.productOfParentId
        val isCompactDialog = if (successData.voting == null) successData.isCompactDialog else false
        val aboutProduct = successData.aboutProduct
        val voting = successData.voting
        val isCloseDialog = true
        event()?.onPaymentFinished(productOfParentId, aboutProduct, isCompactDialog, isCloseDialog, voting)

    }
}
