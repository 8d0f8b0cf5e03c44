// Stand-in for Cloud Firestore (FirebaseFirestore): no server; documents live in memory (a test
// puts them in [documents], keyed by collection path and then document id), and reads complete at
// once.
package com.google.firebase.firestore

import java.util.concurrent.ConcurrentHashMap

class FirebaseFirestore private constructor() {
    val documents: MutableMap<String, MutableMap<String, Map<String, Any>>> = ConcurrentHashMap()
    @Volatile
    var settings: FirebaseFirestoreSettings? = null
        private set

    fun setFirestoreSettings(settings: FirebaseFirestoreSettings) {
        this.settings = settings
    }

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}
