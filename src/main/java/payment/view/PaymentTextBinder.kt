/*
 * Writes payment texts into seven views taken from either the details or the compact layout
 * binding. A bind method must run before any setter, because the lateinit fields throw if they are
 * read unset. Calling the other bind method later redirects every setter to that layout. The
 * end-date label and the promo info share one slot, and setEndDate and setPromoInfo each hide the
 * other, so the later call decides which one shows.
 */
package payment.view

import android.widget.TextView
import app.ui.binding.PaymentCompactLayoutBinding
import app.ui.binding.PaymentDetailsLayoutBinding
import com.ixdezo.tv.util.extension.gone
import com.ixdezo.tv.util.extension.invisible
import com.ixdezo.tv.util.extension.show

class PaymentTextBinder {
    private lateinit var paymentTitle: TextView
    private lateinit var paymentSubTitle: TextView
    private lateinit var paymentDescription: TextView
    private lateinit var paymentPrice: TextView
    private lateinit var paymentCurrency: TextView
    private lateinit var promoInfo: TextView
    private lateinit var endDateLabel: TextView

    fun bindDetailsLayout(frameLabelBinding: PaymentDetailsLayoutBinding) {
        paymentTitle = frameLabelBinding.paymentTitle
        paymentSubTitle = frameLabelBinding.paymentSubTitle
        paymentDescription = frameLabelBinding.paymentDescription
        paymentPrice = frameLabelBinding.paymentPrice
        paymentCurrency = frameLabelBinding.paymentCurrency
        promoInfo = frameLabelBinding.promoInfo
        endDateLabel = frameLabelBinding.endDateLabel
    }

    fun bindCompactLayout(altScreenLayoutBinding: PaymentCompactLayoutBinding) {
        paymentTitle = altScreenLayoutBinding.paymentTitle
        paymentSubTitle = altScreenLayoutBinding.paymentSubTitle
        paymentDescription = altScreenLayoutBinding.paymentDescription
        paymentPrice = altScreenLayoutBinding.paymentPrice
        paymentCurrency = altScreenLayoutBinding.paymentCurrency
        promoInfo = altScreenLayoutBinding.promoInfo
        endDateLabel = altScreenLayoutBinding.endDateLabel
    }

    fun setPaymentDescription(description: String?) {
        paymentDescription.text = description
    }

    /**
     * A null text only hides the label and leaves the subtitle untouched. Without an active promo,
     * the date goes into the subtitle, whose visibility is not changed here, so a subtitle that
     * setPaymentSubTitle has already hidden stays hidden.
     */
    fun setEndDate(endDateText: String?, isPromoActive: Boolean) {
        when {
            endDateText == null -> endDateLabel.invisible()
            isPromoActive -> {
                endDateLabel.text = endDateText
                promoInfo.invisible()
                endDateLabel.show()
            }
            else -> {
                endDateLabel.invisible()
                paymentSubTitle.text = endDateText
            }
        }
    }

    fun setPaymentPrice(price: String, currency: String, period: String?) {
        paymentPrice.text = price
        // With currency "USD" and period "month" this shows "USD/month"; a null period shows just
        // "USD".
        paymentCurrency.text = period?.let { "$currency/$it" } ?: currency
    }

    fun setPromoInfo(info: String?) {
        promoInfo.text = info
        // Blank text is still assigned above, but the view is made invisible, so it keeps its
        // layout space.
        if (!info.isNullOrBlank()) {
            endDateLabel.invisible()
            promoInfo.show()
            return
        }
        promoInfo.invisible()
    }

    fun setPaymentSubTitle(subTitle: String?) {
        // Gone, unlike invisible, frees the layout space; the text is set either way.
        if (subTitle.isNullOrBlank()) paymentSubTitle.gone() else paymentSubTitle.show()
        paymentSubTitle.text = subTitle
    }

    fun setPaymentTitle(title: String?) {
        paymentTitle.text = title
    }
}
