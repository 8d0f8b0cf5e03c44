/*
 * Reports remote config activity: changed key/value pairs go to Elasticsearch as one INFO entry,
 * while exceptions go to Crashlytics.
 */
package app.remoteconfig

import app.firebase.FirebaseConfigChanges as FirebaseConfigChange
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixdezo.config.firebase.logging.FirebaseLogger
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchHelper

class ElasticRemoteConfigLogger(private val elasticSearchHelper: ElasticSearchHelper) : FirebaseLogger {

    override fun logEvents(updated: List<FirebaseConfigChange>) {
        // Starts from the "remote_config" header and appends one line per change, so changes a=1
        // and b=2 give "remote_config\na = 1\nb = 2"; an empty list logs only the header.
        val logMessage = updated.fold("remote_config") { acc, change ->
            "$acc\n${change.key} = ${change.value}"
        }
        elasticSearchHelper.log("INFO", logMessage)
    }

    override fun logException(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
