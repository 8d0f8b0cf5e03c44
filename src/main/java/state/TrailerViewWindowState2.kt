package state

import com.ixdezo.tv.ui.main.grid.model.TrailerViewWindowState

/** The trailer window: how it is shown, its scale and whether it is visible. */
data class TrailerViewWindowState2(val state: TrailerViewWindowState, val scale: Float, val isVisible: Boolean)
