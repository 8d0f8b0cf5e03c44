// Stand-in for Cloud Firestore's DocumentSnapshot: a document's id and fields, if it exists.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(val id: String, val data: Map<String, Any>?) {
    fun exists(): Boolean = data != null
}
