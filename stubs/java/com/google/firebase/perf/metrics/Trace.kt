// Stand-in for Firebase Performance's Trace: keeps its start/stop, metrics and attributes.
package com.google.firebase.perf.metrics

import java.util.concurrent.ConcurrentHashMap

class Trace internal constructor(val name: String) {
    val metrics: MutableMap<String, Long> = ConcurrentHashMap()
    val attributes: MutableMap<String, String> = ConcurrentHashMap()
    @Volatile
    var isStarted = false
        private set
    @Volatile
    var isStopped = false
        private set

    fun start() {
        isStarted = true
    }

    fun stop() {
        isStopped = true
    }

    fun putMetric(name: String, value: Long) {
        metrics[name] = value
    }

    /**
     * Keeps every attribute, unlike Firebase Performance, which drops invalid ones and any beyond
     * five.
     */
    fun putAttribute(name: String, value: String) {
        attributes[name] = value
    }
}
