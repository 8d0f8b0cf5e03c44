/*
 * Builds the logging objects: a user logger from a context, a LogTree as the console logger, a
 * cached log sender that pairs an Elasticsearch helper with that console logger, and a player
 * event logger built on a user logger.
 */
package app.di3

import kotlinx.coroutines.Dispatchers
import android.content.Context
import app.logging2.ConsoleLogger
import app.logging2.LogTree
import app.logging3.CachedLogSenderProvider
import app.logging3.LogSenderProvider
import com.ixdezo.tv.ui.live.PlayerEventLogger
import com.ixdezo.tv.util.UserLogger
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchHelper

class LoggingModule {
    fun providePlayerEventLogger(
        userLogger: UserLogger,
    ): PlayerEventLogger {
        // The player logger gets its own scope on the IO dispatcher, and SupervisorJob keeps one
        // failed child coroutine from cancelling the others.
        return PlayerEventLogger(
            userLogger,
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob().plus(Dispatchers.IO))
        )
    }

    fun provideAnalyticsLogger(
        elasticSearchHelper: ElasticSearchHelper,
        consoleLogger: ConsoleLogger
    ): LogSenderProvider = CachedLogSenderProvider(elasticSearchHelper, consoleLogger)

    fun provideConsoleLogger(): ConsoleLogger = LogTree()

    fun provideUserLogger(context: Context): UserLogger = UserLogger(context)
}
