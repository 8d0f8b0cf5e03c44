/*
 * Builds the Firestore objects for the decrease-speed feature as a chain: provideFirestore
 * configures the shared FirebaseFirestore instance, provideGateway wraps that instance in a
 * gateway over TEST_COLLECTION that parses documents with PlaybackProgressParser, and
 * provideRepository builds the repository on that gateway. The settings come from the builder
 * callbacks configureFirestoreSettings and configurePersistentCache, which set a persistent local
 * cache capped at MAX_CACHE_SIZE.
 */
package app.decreasespeed.di

import app.playback.remote.PlaybackProgressParser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.PersistentCacheSettings
import com.google.firebase.firestore.firestoreSettings
import com.google.firebase.firestore.persistentCacheSettings
import com.ixdezo.tv.firestore.repository.decrease_speed.TVDecreaseSpeedFirestoreRepositoryImpl
import gateway.CollectionGateway
import decreasespeed.DecreaseSpeedFirestoreRepository
import tv.oneplusone.firestore.core.gateway.FirestoreCollectionGateway

class FirestoreModule {

    fun provideFirestore(): FirebaseFirestore {
        return FirebaseFirestore.getInstance()
            .also {
                // Firestore accepts settings only before the instance is first used, so this
                // provider must run before anything else touches the shared instance.
                it.setFirestoreSettings(
                    firestoreSettings(::configureFirestoreSettings)
                )
            }
    }

    fun provideGateway(firebaseFirestore: FirebaseFirestore): CollectionGateway {
        return FirestoreCollectionGateway(firebaseFirestore, TEST_COLLECTION, PlaybackProgressParser())
    }

    fun provideRepository(gateway: CollectionGateway): DecreaseSpeedFirestoreRepository {
        return TVDecreaseSpeedFirestoreRepositoryImpl(gateway)
    }

    private fun configureFirestoreSettings(firestoreSettings: FirebaseFirestoreSettings.Builder) {
        firestoreSettings.setLocalCacheSettings(
            persistentCacheSettings(::configurePersistentCache)
        )
    }

    private fun configurePersistentCache(persistentCacheSettings: PersistentCacheSettings.Builder) {
        persistentCacheSettings
            .setSizeBytes(MAX_CACHE_SIZE)
    }

    private companion object {
        /**
         * 5 * 1024 * 1024 = 5,242,880 bytes; the L suffix makes it a Long, as setSizeBytes
         * expects.
         */
        const val MAX_CACHE_SIZE = 5 * 1024 * 1024L

        /**
         * The only collection the gateway reads and writes.
         */
        const val TEST_COLLECTION = "test_decrease_playback_speed_audience"
    }
}
