/*
 * Holds a named connection state whose availability simply mirrors its active flag.
 */
package com.ixdezo.tv.ui.settings.speed_test

data class NetworkStatus(
    val name: String,
    val active: Boolean,
    val networkType: SpeedTestResult.NetworkType
) { fun isAvailable() = active }
