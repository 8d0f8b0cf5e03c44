/*
 * ClosedRange over Comparable values, returned by the generic rangeTo operator.
 */
package app.range

internal open class ComparableRange<T : Comparable<T>>(
    override val start: T,
    override val endInclusive: T
) : ClosedRange<T> {

    /**
     * All empty ranges are equal, e.g. 5..1 equals 9..2, and hashCode gives each of them -1 to
     * match.
     */
    override fun equals(other: Any?): Boolean = other is ComparableRange<*> && (isEmpty() && other.isEmpty() ||
            start == other.start &&
            endInclusive == other.endInclusive)

    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"
}
