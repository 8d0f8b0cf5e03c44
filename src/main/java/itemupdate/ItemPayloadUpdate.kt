package itemupdate

/** A partial update of the grid item at position: the payload its holder rebinds from. */
data class ItemPayloadUpdate(val position: Int, val payload: Any?)
