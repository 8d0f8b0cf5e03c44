package modes

/** How the playback controls are being shown; picks the controls' hide delay. */
enum class ControlMode { Default }
