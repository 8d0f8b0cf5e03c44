package message

/** What the player shows in its info panel for a play action it cannot carry out. */
interface PlayActionItem
