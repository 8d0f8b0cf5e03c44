/*
 * Sets paymentMethodType on a PaymentMethodIcon and reads the visibility of its four icon views in
 * order.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.component

import android.view.View
import com.ixdezo.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The payment method icon shows only the icon of its type, and none for an unknown type. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodIconTest {
    private val icons = listOf(R.id.icon_one, R.id.icon_two, R.id.icon_three, R.id.icon_four)

    @Test
    fun onlyTheTypesIconIsVisible() {
        val view = PaymentMethodIcon(RuntimeEnvironment.getApplication())

        // Type 3 makes only the third icon, index 2, VISIBLE, and the rest are INVISIBLE rather
        // than GONE.
        view.paymentMethodType = 3
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE), icons.map { view.findViewById<View>(it)!!.visibility })

        // Type 7 matches none of the four, so every icon is INVISIBLE.
        view.paymentMethodType = 7
        assertEquals(List(4) { View.INVISIBLE }, icons.map { view.findViewById<View>(it)!!.visibility })
    }
}
