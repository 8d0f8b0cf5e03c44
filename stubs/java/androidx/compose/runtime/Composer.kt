// Stand-in for Jetpack Compose runtime (androidx.compose.runtime): Composition, Composer,
// CompositionLocal and the trace hooks. No compiler plugin: a composition runs its content lambda
// again whenever a state changes, and Composition.current is the one running.
package androidx.compose.runtime

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.PROPERTY_GETTER)
annotation class Composable

/**
 * A composition: its content, the coroutine scope its effects live in, the view hosting it, its
 * locals and its slots. Slots (remembered values, effects) are keyed by call site (the stack
 * frames between the content root and the call) and occurrence, so each pass finds its own. A
 * state written after a pass schedules a new pass on the main looper (recomposition); slots a
 * pass did not reach leave the composition (effects cancelled or disposed). What it emits goes into
 * [host] as views (androidx.compose.ui.node).
 */
class Composition(val context: Context?, val host: ViewGroup?, private val content: (() -> Unit)? = null) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val locals = HashMap<CompositionLocal<*>, Any?>()
    private val slots = HashMap<String, Slot>()
    private val visited = HashMap<String, Int>()
    private val reached = HashSet<String>()
    private val afterPass = ArrayList<() -> Unit>()
    private var scheduled = false
    private var disposed = false

    class Slot(val keys: List<Any?>, val value: Any?, val leave: (() -> Unit)? = null)

    /** Runs [block] with this as the current composition. */
    fun <T> run(block: () -> T): T {
        val prev = local.get(); local.set(this)
        try { return block() } finally { local.set(prev) }
    }

    /** One pass over the content. */
    fun compose() {
        val content = content ?: return
        if (disposed) return
        scheduled = false
        active += this
        visited.clear(); reached.clear()
        run { if (host != null) androidx.compose.ui.node.composeInto(host, content) else content() }
        val gone = slots.keys - reached
        gone.forEach { slots.remove(it)?.leave?.invoke() }
        val effects = afterPass.toList(); afterPass.clear()
        effects.forEach { it() }
    }

    fun invalidate() {
        if (scheduled || disposed || content == null) return
        scheduled = true
        Handler(Looper.getMainLooper()).post { compose() }
    }

    /** The slot of the calling composable function: the remembered one if its keys still match. */
    fun slot(keys: List<Any?>, create: () -> Slot): Any? {
        if (content == null) return create().value
        val trace = Throwable().stackTrace
        val root = trace.indexOfFirst { it.className == Composition::class.java.name && it.methodName == "run" }
        val site = trace.asList().subList(2, if (root > 2) root else trace.size).joinToString("|") { "${it.className}:${it.lineNumber}" }
        val n = visited[site] ?: 0
        visited[site] = n + 1
        val key = "$site#$n"
        reached += key
        val old = slots[key]
        if (old != null && old.keys == keys) return old.value
        old?.leave?.invoke()
        return create().also { slots[key] = it }.value
    }

    /** Runs [effect] once the current pass is over. */
    fun afterPass(effect: () -> Unit) { if (content == null) effect() else afterPass += effect }

    fun dispose() {
        disposed = true
        active -= this
        slots.values.toList().forEach { it.leave?.invoke() }
        slots.clear(); scope.cancel()
    }

    companion object {
        private val local = ThreadLocal<Composition?>()
        private val fallback by lazy { Composition(null, null) }
        private val active = LinkedHashSet<Composition>()
        val current: Composition get() = local.get() ?: fallback

        /** A state changed: every live composition runs again. */
        fun invalidateAll() = active.toList().forEach { it.invalidate() }
    }
}

/** What decompiled composables receive; here it only answers the locals of the composition. */
interface Composer {
    val skipping: Boolean get() = false
    fun skipToGroupEnd() {}
    fun <T> consume(key: CompositionLocal<T>): T = key.current

    companion object : Composer
}

class CompositionLocal<T>(private val default: () -> T) {
    @Suppress("UNCHECKED_CAST")
    val current: T
        get() = Composition.current.locals.let { if (it.containsKey(this)) it[this] as T else default() }
}

fun isTraceInProgress(): Boolean = false
fun traceEventStart(key: Int, dirty1: Int, dirty2: Int, info: String) {}
fun traceEventEnd() {}
