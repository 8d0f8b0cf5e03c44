package backbutton

/** The back button item at the start of a gallery's rows; clicking it leaves the gallery. */
class BackButtonPreview
