/*
 * Builds a VodPlayerInfo from a VodWrapper, taking the id and seasons from the nested VodDetails.
 */
package app.model

fun VodWrapper.toVodPlayerInfo(): VodPlayerInfo = VodPlayerInfo(
    id = vodDetailsWrapper.vodDetails.id,
    relatedVod = relatedVod,
    seriesMap = seriesMap,
    seasons = vodDetailsWrapper.vodDetails.seasons
)
