package util.comparisons

/**
 * Returns a [Comparator] which uses the specified [selectors] to order elements. For each selector, values are compared
 * using its natural order. The first non-zero comparison result is used.
 */
public fun <T> selectorComparator(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
    require(selectors.isNotEmpty())
    return Comparator { a, b -> selectorComparison(selectors, a, b) }
}

private fun <T> selectorComparison(selectors: Array<out (T) -> Comparable<*>?>, a: T, b: T): Int {
    return compareWithSelectors(a, b, selectors)
}

/**
 * Compares two nullable objects using their natural ordering.
 *
 * `null` values are considered less than non-null values.
 */
public fun compareNullable(a: Comparable<*>?, b: Comparable<*>?): Int {
    // The identity check comes first, so two nulls compare equal before the null branches run.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    // The cast is unchecked, so values of unrelated types fail inside compareTo rather than here.
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

/**
 * Compares this value with the specified other value for order using the specified [selectors] to order [T] values.
 * For each selector, values are compared using their natural order. The first non-zero comparison result is used.
 *
 * Returns zero if this object is equal to the specified other object, a negative number if it's less than other, or a
 * positive number if it's greater than other.
 */
public fun <T> T.compareBySelectors(other: T, vararg selectors: (T) -> Comparable<*>?): Int {
    // At least one selector is required; with none, every pair would compare equal.
    require(selectors.isNotEmpty())
    return compareWithSelectors(this, other, selectors)
}

private fun <T> compareWithSelectors(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
    for (selector in selectors) {
        // Later selectors only break ties: with selectors (age, name), (30, "b") against (30, "a")
        // is decided by name and is positive.
        val result = compareNullable(selector(a), selector(b))
        if (result != 0) return result
    }
    return 0
}


/**
 * One shared instance serves every T, relying on T being Comparable.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<*>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
