// Stand-in for the playback analytics SDK's analytics log (com.npaw.analytics.utils.Log): the
// analytics module's logger, as Log.analytics.
package com.npaw.analytics.utils

import com.npaw.shared.extensions.Log as SharedLog

object Log {
    private val logger = SharedLog.Logger("analytics")

    val SharedLog.analytics: SharedLog.Logger
        get() = logger
}
