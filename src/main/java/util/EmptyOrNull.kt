package util

/** True for a missing or empty list. */
fun <T> Collection<T>?.isEmptyOrNull(): Boolean = isNullOrEmpty()
