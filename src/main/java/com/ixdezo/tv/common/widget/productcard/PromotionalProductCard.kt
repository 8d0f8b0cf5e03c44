package com.ixdezo.tv.common.widget.productcard

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.view.isVisible

/** A special offer's card: a product card that also shows whether it is bought and a promo label. */
class PromotionalProductCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : PaymentProductCard(context, attrs) {

    private val promoLabelView = TextView(context).also { addView(it, 0) }

    fun setPurchased(purchased: Boolean) {
        isSelected = purchased
    }

    fun setPromoLabelVisible(visible: Boolean) {
        promoLabelView.isVisible = visible
    }
}
