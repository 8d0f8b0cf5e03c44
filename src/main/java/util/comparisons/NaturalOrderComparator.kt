package util.comparisons

/**
 * Compares [Comparable] objects in natural order.
 *
 * @see [naturalOrder]
 */
internal object NaturalOrderComparator : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = a.compareTo(b)
    /**
     * Reversing returns the shared reverse singleton instead of allocating.
     */
    override fun reversed(): Comparator<Comparable<Any?>> = ReverseNaturalOrderComparator
}
