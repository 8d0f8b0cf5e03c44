package silence

/**
 * What the player shows while a channel is silent (the gap played as PlayType.SILENCE) beside the
 * cover of PlayerAction.SetSilence. Nothing in the program reads more of it than its presence.
 */
interface SilenceState
