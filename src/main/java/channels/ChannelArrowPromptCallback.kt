package channels

/** Told when the live panel's channel arrows prompt is to show; the panel keeps it until cleared. */
interface ChannelArrowPromptCallback
