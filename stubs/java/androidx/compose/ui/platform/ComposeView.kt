// Stand-in for Jetpack Compose UI platform (androidx.compose.ui.platform): ComposeView hosts content
// in the Android view tree (a FrameLayout that composes its content once attached, in a
// Composition that runs again on state changes until it is disposed on detach, whatever the
// strategy, and holds the views the content emits; D-pad focus moves among them first, and out of
// touch mode the first focusable one takes the focus when none has it), the composition locals, the
// keyboard controller and testTag (the emitted view's tag; a test clicks a button by it).
package androidx.compose.ui.platform

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.element
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.LifecycleOwner

class ComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var content: (@Composable () -> Unit)? = null
    private var composition: Composition? = null

    val hasComposition: Boolean get() = composition != null

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
        disposeComposition()
        if (isAttachedToWindow) createComposition()
    }

    /** Clicks the enabled view shown under this test tag; false when none is. */
    fun clickTag(tag: String): Boolean =
        findViewWithTag<android.view.View>(tag)?.takeIf { it.isEnabled && it.hasOnClickListeners() }?.performClick() ?: false

    private val focusListener = android.view.ViewTreeObserver.OnGlobalFocusChangeListener { _, _ ->
        androidx.compose.ui.node.focusChanged(this)
    }

    /** Every strategy disposes on detach (onDetachedFromWindow), so none is kept. */
    fun setViewCompositionStrategy(strategy: ViewCompositionStrategy) {}

    fun createComposition() {
        val content = content ?: return
        if (composition != null) return
        val c = Composition(context, this, content)
        composition = c
        c.locals[LocalContext] = context
        lifecycleOwner(context)?.let { c.locals[LocalLifecycleOwner] = it }
        c.locals[LocalFocusManager] = ViewFocusManager(this)
        c.locals[LocalSoftwareKeyboardController] = object : SoftwareKeyboardController {
            override fun show() {}
            override fun hide() {
                context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
            }
        }
        c.compose()
        // Out of touch mode, as Compose does, the first focusable composable takes the focus when none has it.
        post { if (isShown && !hasFocus() && !isInTouchMode) requestFocus() }
    }

    /** D-pad moves go first among the composables, by their place on screen; past the last one, out to the views around. */
    override fun focusSearch(focused: android.view.View?, direction: Int): android.view.View? =
        android.view.FocusFinder.getInstance().findNextFocus(this, focused, direction) ?: super.focusSearch(focused, direction)

    fun disposeComposition() {
        composition?.dispose()
        composition = null
        removeAllViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
        createComposition()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
        disposeComposition()
    }
}

/** Focus of the host view: clearing clears the focused child; a move goes to the next focusable view that way. */
private class ViewFocusManager(val view: android.view.View) : FocusManager {
    override fun clearFocus(force: Boolean) { view.findFocus()?.clearFocus() }
    override fun moveFocus(focusDirection: FocusDirection): Boolean {
        val direction = when (focusDirection) {
            FocusDirection.Next -> android.view.View.FOCUS_FORWARD
            FocusDirection.Previous -> android.view.View.FOCUS_BACKWARD
            FocusDirection.Left -> android.view.View.FOCUS_LEFT
            FocusDirection.Right -> android.view.View.FOCUS_RIGHT
            FocusDirection.Up -> android.view.View.FOCUS_UP
            else -> android.view.View.FOCUS_DOWN
        }
        return view.findFocus()?.focusSearch(direction)?.requestFocus(direction) ?: false
    }
}

/** When a ComposeView disposes its composition: here both on detach (a fragment's view leaves its window as its view lifecycle ends). */
interface ViewCompositionStrategy {
    object DisposeOnDetachedFromWindow : ViewCompositionStrategy
    object DisposeOnViewTreeLifecycleDestroyed : ViewCompositionStrategy
}

interface SoftwareKeyboardController {
    fun show()
    fun hide()
}

/** The lifecycle owner among the context and the contexts it wraps (the activity). */
private fun lifecycleOwner(context: Context?): LifecycleOwner? =
    context as? LifecycleOwner ?: (context as? ContextWrapper)?.let { lifecycleOwner(it.baseContext) }

/** The same local as androidx.lifecycle.compose's. */
val LocalLifecycleOwner get() = androidx.lifecycle.compose.LocalLifecycleOwner

private fun missing(name: String): Nothing = error("CompositionLocal $name not present")

val LocalContext = CompositionLocal<Context> { missing("LocalContext") }
val LocalFocusManager = CompositionLocal<FocusManager> { missing("LocalFocusManager") }
val LocalSoftwareKeyboardController = CompositionLocal<SoftwareKeyboardController?> { null }
val LocalInspectionMode = CompositionLocal { false }

fun Modifier.testTag(tag: String): Modifier = element("testTag", tag)
