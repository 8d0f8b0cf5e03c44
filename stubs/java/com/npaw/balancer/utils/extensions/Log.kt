// Stand-in for the playback analytics SDK's balancer log (com.npaw.balancer.utils.extensions.Log):
// the balancer module's logger, as Log.balancer.
package com.npaw.balancer.utils.extensions

import com.npaw.shared.extensions.Log as SharedLog

object Log {
    private val logger = SharedLog.Logger("balancer")

    val SharedLog.balancer: SharedLog.Logger
        get() = logger
}
