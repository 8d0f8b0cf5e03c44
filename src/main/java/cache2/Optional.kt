/*
 * Wraps a value that may be null, where null means a cache miss.
 */
package cache2

data class Optional<out T>(val value: T?)

fun <T> toOptional(value: T?): Optional<T> = Optional(value)
