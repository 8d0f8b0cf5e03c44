/*
 * Holds the text the program detail view shows, already formatted as strings, plus visibility
 * flags for its two buttons; EMPTY has blank text and both buttons hidden.
 */
package com.ixdezo.tv.ui.live.epg.detail

data class ProgramDetailState(
    val title: String,
    val time: String,
    val playButtonTitle: String,
    val playButtonVisible: Boolean,
    val closeButtonVisible: Boolean,
    val description: String,
) {
    companion object {
        val EMPTY =
            ProgramDetailState(
                title = "",
                time = "",
                playButtonTitle = "",
                playButtonVisible = false,
                closeButtonVisible = false,
                description = "",
            )
    }
}
