package com.ixdezo.tv.host

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * The app's start in its host: Robolectric creates App from the manifest the way Android does,
 * launches the manifest's launcher activity, prints what is on the screen and takes D-pad keys
 * (up, down, left, right, enter, back), the number keys (0..9), the delete key (del) and typed text
 * (`type TEXT`, into the focused field), one a line (several keys on a line are pressed quickly, one after another),
 * from standard input until it ends or `quit`.
 * As a TV, it is out of touch mode: a window that opens gives the focus to its default or first focusable view.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(HostSession::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

/** Presses [code] as the remote does: down and up to the window on top ([top], its views under [root]); the tests press keys through it too. */
fun pressKey(top: Window.Callback, root: ViewGroup, code: Int) {
    val field = root.findFocus() as? EditText
    val handled = top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
    top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    if (!handled) moveFocus(root, code)
    // Enter in a text field is also the keyboard's action key: the field's editor action runs (Compose fields run theirs on the key).
    if (code == KeyEvent.KEYCODE_DPAD_CENTER && field != null && field !is androidx.compose.ui.node.Node && field.isFocused) {
        val action = field.imeOptions and EditorInfo.IME_MASK_ACTION
        // With no action of its own the keyboard sends Enter itself.
        if (action > EditorInfo.IME_ACTION_NONE) field.onEditorAction(action)
        else listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { field.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_ENTER)) }
    }
}

/** What the window does with an arrow key no view took: focus moves to the view the focused one's focus search finds that way (its parents' lists may choose it); with none focused, the window's default focus. */
private fun moveFocus(root: ViewGroup, code: Int) {
    val direction = when (code) {
        KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
        KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
        KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
        KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
        else -> return
    }
    val focused = root.findFocus() ?: run { root.restoreDefaultFocus(); return }
    // A search that answers the focused view itself moves nothing (its lists may have moved the focus themselves).
    focused.focusSearch(direction)?.takeIf { it !== focused }?.requestFocus(direction)
}

@RunWith(RobolectricTestRunner::class)
class HostSession {
    private val keys = mapOf(
        "up" to KeyEvent.KEYCODE_DPAD_UP, "down" to KeyEvent.KEYCODE_DPAD_DOWN,
        "left" to KeyEvent.KEYCODE_DPAD_LEFT, "right" to KeyEvent.KEYCODE_DPAD_RIGHT,
        "enter" to KeyEvent.KEYCODE_DPAD_CENTER, "back" to KeyEvent.KEYCODE_BACK,
        "del" to KeyEvent.KEYCODE_DEL,
    ) + (0..9).associate { "$it" to KeyEvent.KEYCODE_0 + it }
    private val activities = ArrayDeque<Activity>()
    /** Each activity's controller, and those stopped under another, as Android's activity manager keeps them. */
    private val controllers = mutableMapOf<Activity, ActivityController<out Activity>>()
    private val stopped = mutableSetOf<Activity>()
    /** The activity each one started for a result came from, and the intent it started (its result goes there as it ends). */
    private val callers = mutableMapOf<Activity, Pair<Activity, Intent>>()
    private val told = mutableSetOf<ConnectivityManager.NetworkCallback>()
    /** The dialogs that opened so far (each one's first focus is settled once, after its first layout). */
    private val opened = mutableSetOf<android.app.Dialog>()
    /** How many of the app's Android toasts are printed already. */
    private var toastsPrinted = 0

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        println("started ${app.javaClass.name}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (launch == null) {
            println("no launcher activity in the manifest")
            return
        }
        android.app.Instrumentation().setInTouchMode(false)
        open(launch)
        val input = System.`in`.bufferedReader()
        val quick = ArrayDeque<String>()
        while (activities.isNotEmpty()) {
            if (quick.isEmpty()) printScreen(activities.last())
            val raw = quick.removeFirstOrNull() ?: input.readLine()?.trim() ?: break
            // Several keys on a line are pressed quickly, one after another, as a person presses a sequence (below).
            if (' ' in raw && !raw.startsWith("type ")) { quick.addAll(raw.split(' ').filter { it.isNotEmpty() }); continue }
            val line = raw.lowercase()
            if (line == "quit") break
            // Keys go to the dialog on top, if one shows, else to the activity.
            val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
            if (line.startsWith("type ")) {
                type(((dialog?.window ?: activities.last().window).decorView as ViewGroup), raw.substring(5))
                settle()
                continue
            }
            val code = keys[line] ?: run { println("keys: ${keys.keys.joinToString()}, type TEXT, quit"); null } ?: continue
            pressKey(dialog ?: activities.last(), (dialog?.window ?: activities.last().window).decorView as ViewGroup, code)
            // A key pressed quickly after this one comes a moment later (200 ms on the main looper's clock, and little real
            // time, the clock the app's System.currentTimeMillis reads); else the screen settles, as a person waits for it.
            if (quick.isNotEmpty()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) else settle()
        }
    }

    /** What a keyboard does with typed text: it goes into the focused field where its cursor is. */
    private fun type(root: ViewGroup, text: String) {
        val field = root.findFocus() as? EditText ?: return println("no text field has the focus")
        val (a, b) = field.selectionStart.coerceAtLeast(0) to field.selectionEnd.coerceAtLeast(0)
        field.text.replace(minOf(a, b), maxOf(a, b), text)
    }

    private fun open(intent: Intent, requestCode: Int = -1) {
        val name = intent.component?.className ?: return
        @Suppress("UNCHECKED_CAST")
        val type = runCatching { Class.forName(name) as Class<Activity> }.getOrNull()
            ?: return println("$name is not in the build yet")
        // The activity below stops while the new one shows (its dialogs hide with it), as Android stops it.
        activities.lastOrNull()?.takeIf { !it.isDestroyed && stopped.add(it) }?.let { controllers[it]?.pause()?.stop() }
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        if (requestCode >= 0) activities.lastOrNull()?.let { callers[controller.get()] = it to intent }
        activities.addLast(controller.get())
        settle()
    }

    /** Lets a few seconds pass on the main looper and waits for the app's work, follows started activities and drops finished ones. */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        // The app's Rx timers run on the real clock: one due within these 5 s is waited for too.
        val timers = System.currentTimeMillis() + 5_000
        repeat(5) { looper.idleFor(Duration.ofSeconds(1)); Thread.sleep(150) }
        // While the app still works (its threads run, e.g. wait for the backend, their answers wait on the main looper, or
        // a timer of theirs is due), time goes on until it is done (up to 15 s of real time), so the screen shows what the key's answers bring.
        val end = System.currentTimeMillis() + 15_000
        var quiet = 0
        while (quiet < 2 && System.currentTimeMillis() < end) {
            quiet = if (looper.isIdle && !working() && !timerDue(timers - System.currentTimeMillis())) quiet + 1 else 0
            looper.idleFor(Duration.ofMillis(100)); Thread.sleep(25)
        }
        // A dialog's window leaves touch mode before its first layout, where a ScrollView (an alert's button panel) finds no child in
        // view and keeps the focus itself; as the window retries once laid out, a focused one that hands focus on hands it to its first child.
        ShadowDialog.getShownDialogs().filter { it.isShowing && opened.add(it) }.forEach { dialog ->
            (dialog.window?.decorView?.findFocus() as? ViewGroup)?.takeIf { it.descendantFocusability == ViewGroup.FOCUS_AFTER_DESCENDANTS }?.restoreDefaultFocus()
        }
        while (true) {
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivityForResult ?: break
            open(next.intent, next.requestCode)
        }
        // A finished activity ends; the one it covered comes back (its dialogs show again), as Android brings it back.
        val ended = activities.filter { it.isFinishing || it.isDestroyed }
        val uncovered = activities.lastOrNull() in ended
        activities.removeAll(ended)
        ended.filter { !it.isDestroyed }.forEach { controllers.remove(it)?.run { if (stopped.remove(it)) destroy() else pause().stop().destroy() } }
        val back = if (uncovered) activities.lastOrNull()?.takeIf { stopped.remove(it) }?.let { controllers[it]?.restart() } else null
        // An activity started for a result hands its result (code and intent) to the one that started it, before that one resumes.
        ended.forEach { e -> callers.remove(e)?.let { (caller, request) -> if (!caller.isDestroyed) shadowOf(caller).receiveResult(request, shadowOf(e).resultCode, shadowOf(e).resultIntent) } }
        back?.resume()
        // The device is on a network: as Android does, each network callback is told so once it is registered.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.filter { told.add(it) }.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // The activity brought back runs what it posted as it comes back (a screen's focus request) before it is shown.
        if (uncovered) settle()
    }

    /** Whether an Rx timer (a delay or timer on the computation threads) is due within [ms]. */
    private fun timerDue(ms: Long) = ReflectionHelpers.getField<java.util.concurrent.atomic.AtomicReference<Any>>(io.reactivex.schedulers.Schedulers.computation(), "pool")
        .get().let { ReflectionHelpers.getField<Array<Any>>(it, "eventLoops") }
        .any { ReflectionHelpers.getField<java.util.concurrent.ScheduledThreadPoolExecutor>(it, "executor").queue.any { (it as java.util.concurrent.Delayed).getDelay(java.util.concurrent.TimeUnit.MILLISECONDS) <= ms } }

    /** Whether a thread other than the main one runs (a reference handler's wait is none). */
    private fun working() = Thread.getAllStackTraces().any { (t, stack) ->
        t !== Thread.currentThread() && t.state == Thread.State.RUNNABLE && stack.isNotEmpty() && stack[0].methodName != "waitForReferencePendingList"
    }

    private fun printScreen(activity: Activity) {
        println("=== ${activity.javaClass.simpleName} ===")
        print(activity.window.decorView, 0)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.distinct().forEach { dialog ->
            println("--- dialog ---")
            dialog.window?.let { print(it.decorView, 0) }
        }
        // The app's Android toasts shown since the last key.
        val toasts = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
        toasts.drop(toastsPrinted).forEach { println("--- toast \"${ReflectionHelpers.getField<String>(shadowOf(it), "text")}\"") }
        toastsPrinted = toasts.size
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val focus = if (view.isFocused) " [focused]" else ""
        // A web view shows the URL it loaded (for loaded data, its base URL).
        val url = (view as? WebView)?.let { it.url ?: shadowOf(it).lastLoadDataWithBaseURL?.baseUrl }?.let { " url $it" } ?: ""
        if (text.isNotEmpty() || focus.isNotEmpty() || id.isNotEmpty() || url.isNotEmpty()) {
            println("  ".repeat(depth) + view.javaClass.simpleName + id + text + url + focus)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
