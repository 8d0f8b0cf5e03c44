package scroll

/** Scrolls a vertical list of rows. VerticalFocusedRecycledView only declares a slot for one. */
interface VerticalScrollHelper
