// Stand-in for Cloud Firestore's settings (FirebaseFirestoreSettings, its builder and the
// `firestoreSettings { }` builder function): hold the local cache settings.
package com.google.firebase.firestore

class FirebaseFirestoreSettings private constructor(val localCacheSettings: PersistentCacheSettings?) {
    class Builder {
        private var cache: PersistentCacheSettings? = null

        fun setLocalCacheSettings(settings: PersistentCacheSettings): Builder = apply { cache = settings }

        fun build(): FirebaseFirestoreSettings = FirebaseFirestoreSettings(cache)
    }
}

fun firestoreSettings(init: FirebaseFirestoreSettings.Builder.() -> Unit): FirebaseFirestoreSettings =
    FirebaseFirestoreSettings.Builder().apply(init).build()
