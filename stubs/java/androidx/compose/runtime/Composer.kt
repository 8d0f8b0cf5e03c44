// Stand-in for Jetpack Compose runtime (androidx.compose.runtime): Composer, CompositionLocal and
// the trace hooks. No compiler plugin: a composition is the run of a content lambda, and
// Composition.current is the one running (its coroutine scope, host view and locals).
package androidx.compose.runtime

import android.content.Context
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.PROPERTY_GETTER)
annotation class Composable

/** One run of content: the scope its effects live in, the view hosting it, its locals. */
class Composition(val context: Context?, val host: ViewGroup?) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val locals = HashMap<CompositionLocal<*>, Any?>()
    val onDispose = ArrayList<() -> Unit>()

    fun <T> run(content: () -> T): T {
        val prev = local.get(); local.set(this)
        try { return content() } finally { local.set(prev) }
    }

    fun dispose() {
        onDispose.toList().asReversed().forEach { it() }
        onDispose.clear(); scope.cancel()
    }

    companion object {
        private val local = ThreadLocal<Composition?>()
        private val fallback by lazy { Composition(null, null) }
        val current: Composition get() = local.get() ?: fallback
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
