package states

/** How far a trailer got, as analytics reports it. */
enum class TrailerState { Idle, Started, Completed, Stopped }
