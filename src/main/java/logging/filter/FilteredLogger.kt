/*
 * Gates logging for subclasses. A level is loggable only when both the LevelFilter, built from the
 * constructor level, and the supplied message filter accept it. isLoggable checks with an empty
 * tag.
 */
package logging.filter

import filters.LevelFilter
import filters.MessageFilter
import logger.Logger

abstract class FilteredLogger(
    level: Int,
    private var filter: MessageFilter,
) : Logger.BaseLogger() {

    private val levelFilter = LevelFilter(level = level)

    override fun isLoggable(level: Int): Boolean =
        isLoggableFor(tag = "", level = level)

    public override fun isLoggableFor(tag: String?, level: Int): Boolean =
        levelFilter.accepts(level, tag) && filter.accepts(level, tag)

    protected fun logThrowable(level: Int, tag: String?, message: String, throwable: Throwable?) =
        filter.filterMessage(level, tag, message, throwable)
}
