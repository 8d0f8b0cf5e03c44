/*
 * Shows at most one of four icons from an inflated layout, chosen by an integer type that comes
 * from an XML attribute or is set in code. Each time the type is set, all four icons are hidden
 * and the one matching 1 to 4 is shown. Any other value, including the default 0, leaves them all
 * hidden.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.PaymentMethodIconBinding
import app.injection.AttributeIds

class PaymentMethodIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is declared before init, so the layout already exists in this FrameLayout when
     * init reads attributes and the setter changes icons.
     */
    private val binding: PaymentMethodIconBinding = PaymentMethodIconBinding.inflate(LayoutInflater.from(context), this)

    var paymentMethodType: Int = 0
        set(value) {
            field = value
            updateIconVisibility()
        }

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        context.obtainStyledAttributes(attrs, AttributeIds.PAYMENT_METHOD_ICON).apply {
            // Attribute index 0 defaults to 0, which shows no icon; assigning through the setter
            // updates visibility at once.
            paymentMethodType = getInt(0, 0)
        }.recycle()
    }

    private fun updateIconVisibility() {
        // Hiding all first keeps only one icon shown when the type changes, e.g. from 2 to 3;
        // INVISIBLE keeps each icon's space in the layout.
        binding.iconOne.visibility = View.INVISIBLE
        binding.iconTwo.visibility = View.INVISIBLE
        binding.iconThree.visibility = View.INVISIBLE
        binding.iconFour.visibility = View.INVISIBLE

        when (paymentMethodType) {
            1 -> binding.iconOne.visibility = View.VISIBLE
            2 -> binding.iconTwo.visibility = View.VISIBLE
            3 -> binding.iconThree.visibility = View.VISIBLE
            4 -> binding.iconFour.visibility = View.VISIBLE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Applied again after inflation, which also covers the case with no attributes, where the
        // setter never ran.
        updateIconVisibility()
    }

    companion object
}
