package com.ixdezo.tv.ui.details.assetDetails.util

/**
 * Represents the data structure for the last location of a trailer.
 *
 * This data class is used to store information about the last known location of a trailer.
 *
 * @property id Store the ID of the trailer.
 * @property position Store current position time of asset.
 */
data class TrailerLastLocationData(val id: String, val position: Long)
