package util

/** Matches a chosen value against the options offered. */
object ListMatcher {
    /** [value] when one of [list] matches it by [same]; null when none does or [value] is null. */
    fun <T : Any, E> findMatch(value: T?, list: List<E>, same: (T, E) -> Boolean): T? = value?.takeIf { v -> list.any { same(v, it) } }
}
