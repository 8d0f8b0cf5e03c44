package controlglue

/**
 * How a control glue lays out: whether the play/pause button overlaps the other controls and
 * whether the clock (time and date) shows beside them.
 */
data class GlueConfig(val playPauseOverlapControls: Boolean, val withTimeDate: Boolean)
