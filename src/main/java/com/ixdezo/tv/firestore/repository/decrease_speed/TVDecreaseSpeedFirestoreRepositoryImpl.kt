/*
 * Serves DecreaseSpeedFirestoreRepository from an in-memory map placed in front of the collection
 * gateway; clear empties the map.
 */
package com.ixdezo.tv.firestore.repository.decrease_speed

import app.firestore.decreasespeed.TVDecreaseSpeedFirestoreResponse
import decreasespeed.DecreaseSpeedFirestoreRepository
import gateway.CollectionGateway
import java.util.concurrent.ConcurrentHashMap
import tv.oneplusone.popcornsdk.firestore.api.model.FirestoreSource

/**
 * Reads a subscriber's audience document once and keeps the answer (a missing document too) until
 * cleared.
 */
class TVDecreaseSpeedFirestoreRepositoryImpl(private val gateway: CollectionGateway) : DecreaseSpeedFirestoreRepository {
    private val members = ConcurrentHashMap<String, Result<TVDecreaseSpeedFirestoreResponse?>>()

    override suspend fun getMember(subscriberId: String): TVDecreaseSpeedFirestoreResponse? {
        members[subscriberId]?.let { return it.getOrNull() }
        // A missing document, or one of another type, becomes null and is cached like a hit. If
        // the gateway call throws, nothing is stored and the next call reads again.
        val member = gateway.getByDocumentId(subscriberId, FirestoreSource.DEFAULT) as? TVDecreaseSpeedFirestoreResponse
        members[subscriberId] = Result.success(member)
        return member
    }

    override fun clear() = members.clear()
}
