// Stand-in for Firebase Realtime Database's value listener
// (com.google.firebase.database.ValueEventListener): `onDataChange` gets each data snapshot,
// `onCancelled` a cancellation.
package com.google.firebase.database

interface ValueEventListener {
    fun onCancelled(error: DatabaseError)
    fun onDataChange(snapshot: a_2)
}
