package contracts

/** Handed to a secure-mode grid by the screen that scrolls it. */
interface SecurityModeScrollContract
