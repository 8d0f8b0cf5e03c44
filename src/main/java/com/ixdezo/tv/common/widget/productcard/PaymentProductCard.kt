package com.ixdezo.tv.common.widget.productcard

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.ixdezo.tv.model.payment.PriceUI

/**
 * A product's card in the payment lists: title, subtitle, description, promo text, price for its
 * period and purchase info, drawn by its type (its state among the subscriber's packages).
 */
open class PaymentProductCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    enum class Type { DEFAULT, PROMO, GRACE, PAYMENT_AWAIT, TEMPORARY_ACTIVE, ACTIVE }

    protected val titleView = addLine()
    protected val subTitleView = addLine()
    protected val descriptionView = addLine()
    protected val promoView = addLine()
    protected val pricingView = addLine()
    protected val purchaseInfoView = addLine()

    var type: Type = Type.DEFAULT
        @JvmName("assignType") private set

    init {
        orientation = VERTICAL
        isFocusable = true
    }

    private fun addLine(): TextView = TextView(context).also { addView(it) }

    private fun TextView.show(value: CharSequence?) {
        text = value
        isVisible = !value.isNullOrBlank()
    }

    fun setTitle(title: String?) = titleView.show(title)

    fun setSubTitle(subTitle: String?) = subTitleView.show(subTitle)

    fun setDescription(description: String?) = descriptionView.show(description)

    fun setPromo(promo: String?) = promoView.show(promo)

    /** The price for its period, e.g. "99 ₴ / 30". */
    fun setPricing(price: PriceUI, duration: Int, currencySymbol: String) =
        pricingView.show("${price.formatAmount()} $currencySymbol / $duration")

    /** The purchase info shows only where the card offers a purchase. */
    fun setPurchaseInfo(info: String?, purchaseOption: Boolean) = purchaseInfoView.show(info.takeIf { purchaseOption })

    fun setType(type: Type) {
        this.type = type
        isActivated = type == Type.ACTIVE || type == Type.TEMPORARY_ACTIVE
    }
}
