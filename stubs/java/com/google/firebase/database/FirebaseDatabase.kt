// Stand-in for Firebase Realtime Database (FirebaseDatabase): no server; values live in memory by
// path (a test puts them in [values]). `e(path)` is the callers' name for getting a reference.
package com.google.firebase.database

import java.util.concurrent.ConcurrentHashMap

class FirebaseDatabase private constructor() {
    val values: MutableMap<String, Any> = ConcurrentHashMap()

    fun e(path: String): b_2 = b_2(this, path)

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
