package gateway

import tv.oneplusone.popcornsdk.firestore.api.model.FirestoreSource

/** Reads the documents of one remote collection, parsed. */
interface CollectionGateway {
    suspend fun getByDocumentId(documentId: String, source: FirestoreSource): Any?
}
