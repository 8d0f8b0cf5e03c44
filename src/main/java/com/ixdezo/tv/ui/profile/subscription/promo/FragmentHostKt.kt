/*
 * Walks up parent fragments to the nearest PromoView, then tries the activity, returning null
 * otherwise.
 */
package com.ixdezo.tv.ui.profile.subscription.promo

import androidx.fragment.app.Fragment

fun Fragment.findHost(): PromoView? {
    var f: Fragment? = this
    while (f != null) {
        if (f is PromoView) return f
        f = f.parentFragment
    }
    val act = activity
    return act as? PromoView
}
