/*
 * Ties an asset id to its list of playback speed settings, both nullable.
 */
package app.firestore.decreasespeed

data class DecreaseSpeedAsset(
    val assetId: String?,
    val listDecreasePlaybackSpeedSettings: List<DecreasePlaybackSpeedSetting>?
)
