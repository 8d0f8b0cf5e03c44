package image.size

/** Return 'true' if this size equals [Size.ORIGINAL]. */
val Size.isOriginal: Boolean
    get() = this == Size.ORIGINAL
