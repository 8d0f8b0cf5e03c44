package com.ixdezo.tv.ui.details.assetDetails.util

/**
 * Trailer state data.
 *
 * visible controls whether the trailer should be visible.
 * @property assetId The ID of the asset associated with this trailer. By default, it's initialized to an empty string.
 * @property assetName The name of the asset associated with this trailer.
 */
class TrailerState {
    /**
     * A new state starts hidden, with assetId and assetName empty until a caller sets them.
     */
    var visible: Boolean = false
    var assetId: String = ""
    var assetName: String = ""

    /** Set once the asset's trailer has played to its end, so it does not start again on focus. */
    var isTrailerFinished: Boolean = false
}
