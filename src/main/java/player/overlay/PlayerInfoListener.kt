package player.overlay

/** Hears the message panels shown over the player; the overlay controller hands itself to each panel. */
interface PlayerInfoListener
