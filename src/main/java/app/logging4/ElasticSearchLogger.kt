/*
 * Converts Android log priorities into level names and sends each message with its level to the
 * search helper. The tag is not sent.
 */
package app.logging4

import android.util.Log
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchHelper

internal class ElasticSearchLogger(
    private val elasticSearchHelper: ElasticSearchHelper,
) : LogSender {
    private fun toLevelName(level: Int): String {
        // VERBOSE is grouped with DEBUG and ASSERT with ERROR. Any priority not listed falls back
        // to INFO.
        return when (level) {
            Log.INFO -> "INFO"
            Log.DEBUG, Log.VERBOSE -> "DEBUG"
            Log.WARN -> "WARN"
            Log.ERROR, Log.ASSERT -> "ERROR"
            else -> "INFO"
        }
    }

    override fun log(level: Int, tag: String, message: String) {
        elasticSearchHelper.log(toLevelName(level), message)
    }
}
