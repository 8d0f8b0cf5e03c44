/*
 * Returns the activity as SubscriptionView, or null when absent or another type.
 */
package com.ixdezo.tv.ui.profile.subscription

import androidx.fragment.app.Fragment

fun Fragment.findHost() = (activity as? SubscriptionView)
