// Stand-in for the playback analytics SDK's balancer latency probe settings
// (com.npaw.balancer.models.api.LatencyProbe), read and written by LatencyProbeJsonAdapter.
package com.npaw.balancer.models.api

data class LatencyProbe(
    val callTimeoutMilliseconds: Long = 5_000,
    val timeBetweenCallsMilliseconds: Long = 1_000,
    val timeBetweenBurstsMilliseconds: Long = 60_000,
)
