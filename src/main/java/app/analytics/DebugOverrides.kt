package app.analytics

import ui.UiMessage

class DebugOverrides {

    var isEnabled: Boolean = false
    /**
     * All four setters below forward to this single shared instance.
     */
    val setting = UiMessage("", "", "false", "null")

    fun setFirstValue(value: String) = setting.setFirstValue(value)

    fun setSecondValue(value: String) = setting.setSecondValue(value)

    fun setThirdValue(value: String) = setting.setThirdValue(value)

    fun setFourthValue(value: String) = setting.setFourthValue(value)
}
