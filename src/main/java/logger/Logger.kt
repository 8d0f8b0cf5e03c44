/*
 * Reports a throwable with its message at Timber's error level.
 */
package logger

import timber.log.Timber

object Logger {
    fun report(throwable: Throwable, message: String) = Timber.e(throwable, message)
}
