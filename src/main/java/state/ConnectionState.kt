package state

/** Whether the stream's network connection is up; Initial until the first report. */
enum class ConnectionState { Initial, Connected, Disconnected }
