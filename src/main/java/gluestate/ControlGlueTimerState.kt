package gluestate

/** Whether the controls' hide countdown is running (Counting) or not (Idle). */
enum class ControlGlueTimerState { Idle, Counting }
