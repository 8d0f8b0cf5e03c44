// Stand-in for Firebase Realtime Database's reference (com.google.firebase.database.b_2, the name
// the callers use): `b` adds a value listener, which gets the path's current value at once; `e`
// removes it.
package com.google.firebase.database

import F5.g_2

class b_2 internal constructor(private val database: FirebaseDatabase, val path: String) {
    fun b(listener: g_2): g_2 {
        listener.b(a_2(database.values[path]))
        return listener
    }

    fun e(listener: g_2) {}
}
