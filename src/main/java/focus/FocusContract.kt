package focus

/** Marks a screen whose grid takes focus back when it is shown again. */
interface FocusContract
