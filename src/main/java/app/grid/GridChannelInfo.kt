/*
 * Holds a channel title, base info text and an experiment flag.
 */
package app.grid

data class GridChannelInfo(
    val title: String,
    val baseInfo: String,
    val isExperiment: Boolean
)
