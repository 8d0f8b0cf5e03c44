// Stand-in for Timber (timber.log.Timber), the logging library: messages go to every planted tree;
// a tag set with tag() applies to the next message only.
package timber.log

import android.util.Log

/**
 * Each logging call takes and clears the thread's pending tag, then hands the message and stack
 * trace to a copy of the planted trees.
 */
object Timber {
    private val forest = mutableListOf<Tree>()
    private val nextTag = ThreadLocal<String?>()

    @JvmStatic
    fun plant(tree: Tree) {
        synchronized(forest) { forest.add(tree) }
    }

    @JvmStatic
    fun tag(tag: String): Timber {
        nextTag.set(tag)
        return this
    }

    @JvmStatic
    fun log(priority: Int, message: String) = dispatch(priority, message, null)

    @JvmStatic
    fun d(message: String, vararg args: Any?) =
        dispatch(Log.DEBUG, if (args.isEmpty()) message else message.format(*args), null)

    @JvmStatic
    fun i(message: String) = dispatch(Log.INFO, message, null)

    @JvmStatic
    fun e(message: String) = dispatch(Log.ERROR, message, null)

    @JvmStatic
    fun e(t: Throwable) = dispatch(Log.ERROR, null, t)

    @JvmStatic
    fun e(t: Throwable, message: String) = dispatch(Log.ERROR, message, t)

    @JvmStatic
    fun w(message: String) = dispatch(Log.WARN, message, null)

    @JvmStatic
    fun w(t: Throwable) = dispatch(Log.WARN, null, t)

    /**
     * Unlike Timber, which throws for a tree that is not planted, this stub ignores it.
     */
    @JvmStatic
    fun uproot(tree: Tree) {
        synchronized(forest) { forest.remove(tree) }
    }

    @JvmStatic
    fun forest(): List<Tree> = synchronized(forest) { forest.toList() }

    private fun dispatch(priority: Int, message: String?, t: Throwable?) {
        val tag = nextTag.get()
        nextTag.remove()
        val text = listOfNotNull(message, t?.let { Log.getStackTraceString(it) }).joinToString("\n")
        val trees = synchronized(forest) { forest.toList() }
        trees.forEach { it.log(priority, tag, text, t) }
    }

    abstract class Tree {
        abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)
    }
}
