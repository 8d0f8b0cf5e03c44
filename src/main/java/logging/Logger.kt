package logging

import timber.log.Timber

/**
 * The app's console log: tagged messages go to the trees planted in Timber.
 */
object Logger {
    fun tag(tag: String) = Tagged(tag)

    /** The logger itself, and a tagged one, under the names other callers use. */
    val instance get() = this
    val logger get() = this
    fun withTag(tag: String) = Tagged(tag)

    fun log(message: String) = Timber.d(message)

    fun warn(message: String) = Timber.w(message)

    fun info(message: String) = Timber.i(message)

    fun debug(message: String) = Timber.d(message)

    fun d(message: String) = Timber.d(message)

    fun error(message: String) = Timber.e(message)

    fun error(throwable: Throwable) = Timber.e(throwable)

    fun w(throwable: Throwable) = Timber.w(throwable)

    fun e(throwable: Throwable) = Timber.e(throwable)

    class Tagged(private val tag: String) {
        fun log(message: String, vararg args: Any?) = Timber.tag(tag).d(message, *args)

        fun debug(message: String) = Timber.tag(tag).d(message)

        fun info(message: String) = Timber.tag(tag).i(message)

        fun warn(message: String) = Timber.tag(tag).w(message)

        fun error(throwable: Throwable, message: String = "") = Timber.tag(tag).e(throwable, message)
    }
}
