package contracts

/** Marks the player's additional-content screen (the grid shown over playback). */
interface ContentFragmentContract
