package live

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts a screen shows, in view order. */
fun texts(view: View): List<String> = when (view) {
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    is TextView -> listOf(view.text.toString())
    else -> emptyList()
}

/** The first view showing exactly this text, or null. */
fun find(view: View, text: String): View? = when {
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
    else -> null
}

/** Runs the main looper until [done] holds or ten seconds pass (the backend answers on its own threads). */
fun idleUntil(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        if (done() || System.currentTimeMillis() > end) return done()
        Thread.sleep(25)
    }
}

/** [view] and every view under it, in view order. */
fun allViews(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

/** The views of type T under [view] (itself included), in view order. */
inline fun <reified T : View> viewsOf(view: View): List<T> = allViews(view).filterIsInstance<T>()

/** Clicks [view], or its nearest parent that takes the click. */
fun click(view: View?) {
    var item = view
    while (item != null && !item.performClick()) item = item.parent as? View
}

/** Every fragment a manager holds, with the fragments each of them holds, in order. */
fun shown(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
    fm.fragments.flatMap { listOf(it) + shown(it.childFragmentManager) }

/** The texts a fragment shows (none while it or its view is not there). */
fun shown(fragment: androidx.fragment.app.Fragment?): List<String> = fragment?.view?.let(::texts).orEmpty()
