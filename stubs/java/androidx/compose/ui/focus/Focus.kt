// Stand-in for Jetpack Compose UI focus (androidx.compose.ui.focus): requesters, properties, state,
// manager and their modifiers. No focus system runs: requesters remember being asked, modifiers
// keep their arguments in the chain.
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.element

class FocusRequester {
    var requested = false
        private set

    fun requestFocus() { requested = true }
    fun freeFocus(): Boolean { requested = false; return true }

    companion object {
        val Default = FocusRequester()
        val Cancel = FocusRequester()
        fun createRefs() = Refs()
    }

    class Refs {
        operator fun component1() = FocusRequester()
        operator fun component2() = FocusRequester()
        operator fun component3() = FocusRequester()
        operator fun component4() = FocusRequester()
    }
}

interface FocusProperties {
    var canFocus: Boolean
    var next: FocusRequester
    var previous: FocusRequester
    var up: FocusRequester
    var down: FocusRequester
    var left: FocusRequester
    var right: FocusRequester
    var start: FocusRequester
    var end: FocusRequester
}

private class FocusPropertiesHolder : FocusProperties {
    override var canFocus = true
    override var next = FocusRequester.Default
    override var previous = FocusRequester.Default
    override var up = FocusRequester.Default
    override var down = FocusRequester.Default
    override var left = FocusRequester.Default
    override var right = FocusRequester.Default
    override var start = FocusRequester.Default
    override var end = FocusRequester.Default
}

interface FocusState {
    val isFocused: Boolean
    val hasFocus: Boolean
    val isCaptured: Boolean
}

@JvmInline
value class FocusDirection(val value: Int) {
    companion object {
        val Next = FocusDirection(1)
        val Previous = FocusDirection(2)
        val Left = FocusDirection(3)
        val Right = FocusDirection(4)
        val Up = FocusDirection(5)
        val Down = FocusDirection(6)
    }
}

interface FocusManager {
    fun clearFocus(force: Boolean = false)
    fun moveFocus(focusDirection: FocusDirection): Boolean
}

fun Modifier.focusRequester(focusRequester: FocusRequester): Modifier = element("focusRequester", focusRequester)

/** Runs [scope] once on a fresh FocusProperties and keeps the result in the chain. */
fun Modifier.focusProperties(scope: FocusProperties.() -> Unit): Modifier =
    element("focusProperties", FocusPropertiesHolder().apply(scope))

fun Modifier.onFocusChanged(onFocusChanged: (FocusState) -> Unit): Modifier = element("onFocusChanged", onFocusChanged)
