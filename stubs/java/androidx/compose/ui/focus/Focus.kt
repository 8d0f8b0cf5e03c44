// Stand-in for Jetpack Compose UI focus (androidx.compose.ui.focus): requesters, properties, state,
// manager and their modifiers. The modifiers work on the view they modify (androidx.compose.ui.node):
// a requester asks focus for its view (or the first focusable view in it).
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.element

class FocusRequester {
    /** The view this requester modifies in the last pass. */
    var view: android.view.View? = null

    /** Focus to the view (none while the requester modifies none; once attached, as a view just composed is not yet). */
    fun requestFocus() {
        val view = view ?: return
        if (view.isAttachedToWindow) view.requestFocus() else view.post { view.requestFocus() }
    }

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

/** Keeps [scope] in the chain; it runs on fresh FocusProperties each time they are read (a move reads them then). */
fun Modifier.focusProperties(scope: FocusProperties.() -> Unit): Modifier = element("focusProperties", scope)

/** What [scope] sets, as of now. */
fun focusPropertiesOf(scope: FocusProperties.() -> Unit): FocusProperties = FocusPropertiesHolder().apply(scope)

fun Modifier.onFocusChanged(onFocusChanged: (FocusState) -> Unit): Modifier = element("onFocusChanged", onFocusChanged)
