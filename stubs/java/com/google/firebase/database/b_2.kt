// Stand-in for Firebase Realtime Database's reference (com.google.firebase.database.b_2, the name
// the callers use): `b` adds a value listener, which gets the path's current value at once; `e`
// removes it.
package com.google.firebase.database

class b_2 internal constructor(private val database: FirebaseDatabase, val path: String) {
    fun b(listener: ValueEventListener): ValueEventListener {
        listener.onDataChange(a_2(database.values[path]))
        return listener
    }

    fun e(listener: ValueEventListener) {}
}
