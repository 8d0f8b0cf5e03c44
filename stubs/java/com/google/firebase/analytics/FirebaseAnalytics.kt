// Stand-in for Firebase Analytics (FirebaseAnalytics): one process-wide instance that sends
// nothing and keeps the events, user properties and user id it is given, for tests to read.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.Collections

class FirebaseAnalytics private constructor() {
    val events: MutableList<Pair<String, Bundle?>> = Collections.synchronizedList(ArrayList())
    val userProperties: MutableMap<String, String?> = Collections.synchronizedMap(LinkedHashMap())
    @Volatile
    var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        events += name to params
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    fun setUserId(id: String?) {
        userId = id
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
