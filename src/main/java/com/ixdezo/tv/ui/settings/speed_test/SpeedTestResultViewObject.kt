/*
 * Serializable display values for a speed-test result; help text applies only when helpDescription
 * is non-null.
 */
package com.ixdezo.tv.ui.settings.speed_test

import java.io.Serializable

data class SpeedTestResultViewObject(
    val speed: String,
    val drawable: Int,
    val statusMessage: Int,
    val helpDescription: Int? = null
): Serializable {

    val needShowHelpText: Boolean = helpDescription != null

}
