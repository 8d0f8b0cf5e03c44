package com.ixdezo.tv.ui.details.assetDetails.util

/**
 * A store for managing and holding information about the current location of a trailer.
 *
 * This class is used to store and manage data about the current trailer and its position.
 *
 * @property currentTrailerId Store current trailer ID.
 * @property positions Store saved position of played trailer.
 */
class TrailerLastLocationStore {
    /**
     * The private setter only blocks reassignment; callers can still mutate the map itself.
     */
    var positions: MutableMap<String, Long> = mutableMapOf()
        private set
    var currentTrailerId: String = ""
        private set

    /**
     * Set the ID of the current trailer.
     */
    fun updateCurrentTrailerId(trailerId: String) {
        currentTrailerId = trailerId
    }

    /**
     * save trailer location data to positions map.
     */
    fun savePosition(trailerLastLocationData: TrailerLastLocationData) {
        // Saving the same id again overwrites its earlier position.
        positions[trailerLastLocationData.id] = trailerLastLocationData.position
    }

    /**
     * Remove trailer from map of positions by ID.
     */
    fun removePosition(id: String) {
        // Removing an id that is not stored does nothing, and currentTrailerId is left unchanged.
        positions.remove(id)
    }
}
