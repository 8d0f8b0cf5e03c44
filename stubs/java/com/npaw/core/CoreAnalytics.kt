// Stand-in for the playback analytics SDK's core (com.npaw.core.CoreAnalytics): accepts the data the
// code pushes and keeps it (nothing is sent), with the periodic pushes registered by id.
package com.npaw.core

import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod

class CoreAnalytics {
    class FastDataConfig(val beatTimeMS: Long)

    class Push(val service: String, val method: HttpMethod, val params: Map<String, String>)

    val coreParams: MutableMap<String, String> = mutableMapOf()
    val pushed: MutableList<Push> = mutableListOf()
    val periodicPushes: MutableMap<String, () -> Map<String, String>> = mutableMapOf()

    fun getFastDataConfig() = FastDataConfig(30_000)

    fun pushData(
        eventConsumer: EventConsumer,
        service: String,
        method: HttpMethod,
        params: Map<String, String>,
        onSuccess: () -> Unit = {},
        onFail: () -> Unit = {},
    ) {
        synchronized(pushed) { pushed.add(Push(service, method, params)) }
        onSuccess()
    }

    fun pushPeriodicDataFromCallback(
        id: String,
        eventConsumer: EventConsumer,
        service: String,
        delayMs: Long,
        method: HttpMethod,
        callback: () -> Map<String, String>,
    ) {
        periodicPushes[id] = callback
    }

    fun unregisterPeriodicPush(id: String) {
        periodicPushes.remove(id)
    }
}
