package state

import com.ixdezo.tv.ui.main.grid.model.TrailerPlayState

/** The trailer the player holds (its id, "" for none) and what it is asked to do with it. */
data class PlayerTrailerState(val trailerId: String, val playState: TrailerPlayState)
