/*
 * Reads single documents from one Firestore collection and converts them through the injected
 * parser. The collection reference is created lazily on first use and reused. getByDocumentId
 * fetches the document, suspends until the task completes, and returns the parsed result, or null
 * when the document does not exist or has no data.
 */
package tv.oneplusone.firestore.core.gateway

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import gateway.CollectionGateway
import app.tasks.await
import parser.RemoteDataParser
import tv.oneplusone.popcornsdk.firestore.api.model.FirestoreSource

/**
 *
 * [FirestoreCollectionGateway] — Gateway для работы с документами одной коллекции Firestore.
 * [collectionPath] — путь к коллекции.
 */
open class FirestoreCollectionGateway(
    private val firestore: FirebaseFirestore,
    private val collectionPath: String,
    internal val mapper: RemoteDataParser,
) : CollectionGateway {

    /** Ленивая ссылка на коллекцию по пути [collectionPath]. */
    private val collectionRef by lazy { firestore.collection(collectionPath) }

    /**
     * Subclasses reach the shared lazily created reference through this method rather than the
     * private field.
     */
    protected fun getCollection(): CollectionReference {
        return collectionRef
    }

    override suspend fun getByDocumentId(documentId: String, source: FirestoreSource): Any? {
        val snapshot = getCollection().document(documentId).get().await()
        return snapshot
            .takeIf { it.exists() }
            ?.let { doc ->
                doc.data?.let { data ->
                    mapper.parse(doc.id, data)
                }
            }
    }
}
