package decreasespeed

import app.firestore.decreasespeed.TVDecreaseSpeedFirestoreResponse

/** The decrease-speed experiment's audience: whether a subscriber is in it, and with which devices. */
interface DecreaseSpeedFirestoreRepository {
    suspend fun getMember(subscriberId: String): TVDecreaseSpeedFirestoreResponse?
    fun clear()
}
