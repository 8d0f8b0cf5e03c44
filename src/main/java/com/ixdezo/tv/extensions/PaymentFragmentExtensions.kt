package com.ixdezo.tv.extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentNavigator
import fragments.findParent

/** Sets the fragment's arguments (added to any it has) and returns it. */
fun <T : Fragment> T.withArgs(fill: Bundle.() -> Unit): T = apply { arguments = (arguments ?: Bundle()).apply(fill) }

/** The payment flow's navigator hosting this screen (a parent fragment or the activity), or null. */
fun Fragment.paymentNavigator(): PaymentNavigator? = findParent<PaymentNavigator>()
