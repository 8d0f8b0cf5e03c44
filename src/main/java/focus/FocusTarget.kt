package focus

import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview

/** The events row to focus, and which of its two slots (0 or 1) for a paired row; no row when none matched. */
data class FocusTarget(
    val preview: SportEventBasePreview.EventsPeltaVioPreview?,
    val index: Int = 0,
)
