package util.comparisons

/**
 * Compares [Comparable] objects in reverse natural order.
 */
internal object ReverseNaturalOrderComparator : Comparator<Comparable<Any?>> {
    /**
     * The arguments are swapped rather than negating the result, avoiding Int.MIN_VALUE overflow.
     */
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrderComparator
}
