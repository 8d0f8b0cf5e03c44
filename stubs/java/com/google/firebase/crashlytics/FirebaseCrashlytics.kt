// Stand-in for Firebase Crashlytics (FirebaseCrashlytics, the `Firebase.crashlytics` accessor and
// `setCustomKeys { key(...) }`): sends nothing; keeps the logs, exceptions and custom keys it is
// given, in memory, for tests to read.
package com.google.firebase.crashlytics

import com.google.firebase.Firebase
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class FirebaseCrashlytics private constructor() {
    val logs: MutableList<String> = Collections.synchronizedList(ArrayList())
    val exceptions: MutableList<Throwable> = Collections.synchronizedList(ArrayList())
    val customKeys: MutableMap<String, String> = ConcurrentHashMap()

    fun log(message: String) {
        logs += message
    }

    /** The name some callers use for [log]. */
    fun d(message: String) = log(message)

    fun recordException(throwable: Throwable) {
        exceptions += throwable
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

/** Receiver of [setCustomKeys]: each key goes into [FirebaseCrashlytics.customKeys]. */
class KeyValueBuilder(private val crashlytics: FirebaseCrashlytics) {
    fun key(key: String, value: String) {
        crashlytics.customKeys[key] = value
    }
}

fun FirebaseCrashlytics.setCustomKeys(init: KeyValueBuilder.() -> Unit) = KeyValueBuilder(this).init()
