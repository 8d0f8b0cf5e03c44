package tv.oneplusone.popcornsdk.firestore.api.model

/** Where a document read may come from: the server or the local cache, or either (DEFAULT). */
enum class FirestoreSource {
    DEFAULT,
    SERVER,
    CACHE,
}
