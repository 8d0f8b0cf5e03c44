/*
 * Finishes the hosting activity for every deep link and returns false, so subscribe never forwards
 * the link to the delegate.
 */
package com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy

import android.app.Activity
import deeplink.DeepLinkActionWithParams
import java.lang.ref.WeakReference

/**
 * Delegate deep link handling fully to activity
 */
open class FinishActivityStrategy(activity: Activity) : DeepLinkMatcher {

    /**
     * A weak reference, so a collected activity is simply skipped.
     */
    private val activityRef = WeakReference(activity)

    override fun matches(deepLinkAction: DeepLinkActionWithParams): Boolean {
        val activity = activityRef.get()
        activity?.finish()
        return false
    }
}
