package phone

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixdezo.tv.ui.main.grid.HomeGridFragment
import com.ixdezo.tv.ui.splashscreen.SplashActivity
import live.idleUntil
import live.shown
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import java.io.File
import java.time.Duration

/** The window on top of [activity]: its shown dialog's, else its own. */
fun top(activity: Activity): View = (ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window ?: activity.window).decorView

/** Time passes as a person waits (the app's delayed work runs, the backend answers); the device is on a network. */
fun settle(seconds: Int = 3) {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    repeat(seconds) {
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(150)
    }
}

/** The app from its launcher on a phone: the splash, then the main screen it hands on to, once home shows rows. */
fun startOnPhone(): FragmentActivity {
    val app = RuntimeEnvironment.getApplication()
    val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
    idleUntil { settle(1); shadowOf(splash).peekNextStartedActivity() != null }
    val next = shadowOf(splash).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<FragmentActivity>, next).setup().get()
    idleUntil { settle(1); shown(main.supportFragmentManager).any { it is HomeGridFragment && (it.gridAdapter?.itemCount ?: 0) > 0 } }
    settle()
    return main
}

private fun rect(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { (x, y) -> android.graphics.Rect(x, y, x + view.width, y + view.height) }

/** Whether [view] and each of its parents are visible. */
fun showing(view: View): Boolean = view.visibility == View.VISIBLE && (view.parent as? View)?.let(::showing) ?: true

/** The view a touch at ([x], [y]) of [root]'s window lands on: the topmost shown view there that takes touches or draws (a control, a leaf, a background). */
fun hit(root: View, x: Int, y: Int): View? {
    if (root.visibility != View.VISIBLE || !rect(root).contains(x, y)) return null
    if (root is ViewGroup) for (i in root.childCount - 1 downTo 0) hit(root.getChildAt(i), x, y)?.let { return it }
    return root.takeIf { it.isClickable || it !is ViewGroup || it.background != null }
}

private fun related(a: View, b: View): Boolean {
    fun inside(v: View, p: View): Boolean = v === p || (v.parent as? View)?.let { inside(it, p) } ?: false
    return inside(a, b) || inside(b, a)
}

/** What is wrong with a shown [view] on its window: 0 px, off the screen, or covered at its middle by another view. */
fun fault(view: View): String? {
    val root = view.rootView
    val r = rect(view)
    val screen = rect(root)
    return when {
        view.width <= 0 || view.height <= 0 -> "is ${view.width}x${view.height} px"
        !screen.contains(r.centerX(), r.centerY()) -> "is off the screen at $r"
        else -> hit(root, r.centerX(), r.centerY())?.takeIf { !related(it, view) }?.let { "is covered by ${name(it)}" }
    }
}

fun name(view: View): String {
    val id = if (view.id != View.NO_ID) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
    val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
    return view.javaClass.simpleName + id + text
}

/** Touches [view] in the middle, as a finger does, through its window; fails when the touch would land elsewhere. */
fun tap(view: View, seconds: Int = 3) {
    check(showing(view)) { "${name(view)} is not shown" }
    fault(view)?.let { error("${name(view)} $it") }
    val r = rect(view)
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        val event = MotionEvent.obtain(time, time, it, r.exactCenterX(), r.exactCenterY(), 0)
        view.rootView.dispatchTouchEvent(event)
        event.recycle()
    }
    settle(seconds)
}

/** The first shown view under [root] with exactly this text (or, with [id], this id), or null. */
fun find(root: View, text: String? = null, id: Int = View.NO_ID): View? = live.allViews(root).firstOrNull {
    showing(it) && (text == null || (it as? TextView)?.text?.toString() == text) && (id == View.NO_ID || it.id == id)
}

/** Prints each shown view with its place and size in its window, marked where it is a control (click) or at fault. */
fun dump(view: View, depth: Int = 0) {
    if (view.visibility != View.VISIBLE) return
    val r = rect(view)
    val bad = if (view.isClickable || (view is TextView && view.text.isNotEmpty())) fault(view)?.let { "  <<< $it" } ?: "" else ""
    println("  ".repeat(depth) + name(view) + " [${r.left},${r.top} ${view.width}x${view.height}]" + (if (view.isClickable) " click" else "") + bad)
    if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
}

/** Writes a picture of [view] (its window's decor view for a whole screen) to /tmp/shots/[name].png. */
fun snap(view: View, name: String) {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    File("/tmp/shots").mkdirs()
    File("/tmp/shots/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
