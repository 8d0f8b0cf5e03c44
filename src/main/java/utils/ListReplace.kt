package utils

/** This list with each [old] element swapped for [new]. */
fun <T> List<T>.replace(old: T, new: T): List<T> = map { if (it == old) new else it }
