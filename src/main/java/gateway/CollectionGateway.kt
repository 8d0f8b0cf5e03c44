package gateway

import tv.oneplusone.popcornsdk.firestore.api.model.FirestoreSource

/** Reads the documents of one remote collection, each turned into the app's model by the gateway's parser. */
interface CollectionGateway {
    /** The parsed document, or null when there is no such document. */
    suspend fun getByDocumentId(documentId: String, source: FirestoreSource): Any?
}
