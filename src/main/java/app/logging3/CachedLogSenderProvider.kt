/*
 * Hands out one LogSender per LogSenderType, building each sender on its first request and reusing
 * it afterwards. CONSOLE and DEFAULT build the same sender class but are cached as separate
 * instances.
 */
package app.logging3

import app.logging2.ConsoleLogger
import app.logging4.AnalyticsLogger
import app.logging4.CallerLocationLogger
import app.logging4.ElasticSearchLogger
import app.logging4.LogSender
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchHelper
import com.ixdezo.android.data.util.logger.LogSenderType

class CachedLogSenderProvider(
    private val elasticSearchHelper: ElasticSearchHelper,
    private val consoleLogger: ConsoleLogger
) : LogSenderProvider {
    private val senderCache = mutableMapOf<LogSenderType, LogSender>()

    private fun createSender(type: LogSenderType): LogSender {
        return when (type) {
            LogSenderType.KIBANA -> ElasticSearchLogger(elasticSearchHelper)
            LogSenderType.FIREBASE -> AnalyticsLogger(consoleLogger)
            LogSenderType.CONSOLE, LogSenderType.DEFAULT -> CallerLocationLogger(consoleLogger)
        }
    }

    override fun getSender(type: LogSenderType): LogSender {
        // getOrPut calls createSender only when the type has no entry yet, so every later call
        // returns that same instance.
        return senderCache.getOrPut(type) { createSender(type) }
    }
}
