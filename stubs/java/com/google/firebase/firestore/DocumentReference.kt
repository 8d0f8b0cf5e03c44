// Stand-in for Cloud Firestore's DocumentReference: `get()` reads the document from the in-memory
// store and completes at once.
package com.google.firebase.firestore

import taskapi.Task

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val collectionPath: String,
    val id: String,
) {
    fun get(): Task<DocumentSnapshot> =
        Task.forResult(DocumentSnapshot(id, firestore.documents[collectionPath]?.get(id)))
}
