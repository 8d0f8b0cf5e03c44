package cache2

/**
 * A null value is how caches here report a miss.
 */
data class Optional(val value: Any?)
