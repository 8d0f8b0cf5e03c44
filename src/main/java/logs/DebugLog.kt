package logs

import timber.log.Timber

/**
 * The app's debug log: every message goes to the trees planted in Timber.
 */
object DebugLog {
    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    fun info(message: String) = Timber.i(message)

    fun logError(throwable: Throwable, tag: String) = Timber.tag(tag).e(throwable)

    fun logThrowable(throwable: Throwable) = Timber.e(throwable)
}
