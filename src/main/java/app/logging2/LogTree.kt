/*
 * Forwards ConsoleLogger calls to Timber, applying the tag only when it is non-empty.
 */
package app.logging2

import timber.log.Timber

class LogTree: ConsoleLogger {

    override fun log(priority: Int, tag: String, message: String) {
        if (tag.isNotEmpty()) {
            Timber.tag(tag).log(priority, message)
        } else {
            Timber.log(priority, message)
        }
    }
}
