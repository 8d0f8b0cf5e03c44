/*
 * Holds an enabled flag and one shared SettingsBlockAnalyticsModel whose fields the setters
 * overwrite in place.
 */
package app.analytics

import tracking.SettingsBlockAnalyticsModel

class DebugOverrides {

    var isEnabled: Boolean = false
    val setting = SettingsBlockAnalyticsModel("", "", "false", "null")

    /**
     * Each setter writes the field after its ordinal: first sets block, second sets first, third
     * sets second, fourth sets third.
     */
    fun setFirstValue(value: String) { setting.block = value }

    fun setSecondValue(value: String) { setting.first = value }

    fun setThirdValue(value: String) { setting.second = value }

    fun setFourthValue(value: String) { setting.third = value }
}
