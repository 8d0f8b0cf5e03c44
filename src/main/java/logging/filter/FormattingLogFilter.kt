/*
 * Adds a formatting helper that subclasses use to turn level, tag and message into output text.
 */
package logging.filter

import filters.MessageFilter
import formatters.MessageFormatter

abstract class FormattingLogFilter(
    level: Int,
    filter: MessageFilter,
    private var formatter: MessageFormatter
):  FilteredLogger(level, filter){
    protected fun formatMessage(level: Int, tag: String?, message: String): String =
        formatter.format(level, tag, message)
}
