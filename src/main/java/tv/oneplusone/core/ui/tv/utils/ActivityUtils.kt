/*
 * Tells whether a Context's Activity is finishing or destroyed; false when getActivity returns
 * null.
 */
package tv.oneplusone.core.ui.tv.utils

import android.content.Context
import tv.oneplusone.core.ui.tv.utils.extentions.getActivity

fun Context.isActivityFinishedOrDestroyed() =
    getActivity(this)?.let { it.isDestroyed || it.isFinishing } ?: false
