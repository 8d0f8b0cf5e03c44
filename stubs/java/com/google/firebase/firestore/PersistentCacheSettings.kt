// Stand-in for Cloud Firestore's PersistentCacheSettings, its builder and the
// `persistentCacheSettings { }` builder function: hold the cache size.
package com.google.firebase.firestore

class PersistentCacheSettings private constructor(val sizeBytes: Long) {
    class Builder {
        private var size = 100L * 1024 * 1024

        fun setSizeBytes(sizeBytes: Long): Builder = apply { size = sizeBytes }

        fun build(): PersistentCacheSettings = PersistentCacheSettings(size)
    }
}

fun persistentCacheSettings(init: PersistentCacheSettings.Builder.() -> Unit): PersistentCacheSettings =
    PersistentCacheSettings.Builder().apply(init).build()
