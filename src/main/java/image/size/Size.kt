package image.size

/**
 * Equality compares width and height, which isOriginal relies on.
 */
data class Size(val width: Dimension, val height: Dimension) {
    companion object {

        /** A [Size] with undefined dimensions. */
        @JvmField
        val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
