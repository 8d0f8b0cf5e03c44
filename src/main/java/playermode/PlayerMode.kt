package playermode

/** How the player screen shows the picture: with its panels, or the picture alone. */
enum class PlayerMode { Default, Fullscreen }
