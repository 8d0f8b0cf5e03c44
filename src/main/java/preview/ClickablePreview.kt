package preview

/** A preview of a list that reacts to a click (its adapter sets a click listener on its row). */
interface ClickablePreview
