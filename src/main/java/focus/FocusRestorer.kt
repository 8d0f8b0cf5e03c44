package focus

/** Marks a screen that puts focus back itself when it is shown again; the QR dialogs carry it. */
interface FocusRestorer
