package app.range

/**
 * A range of values that includes the stored [start] and [endInclusive] values and all values
 * between them.
 *
 * Range provides a way to check if a value is contained in a range using the [contains] method.
 */
interface ClosedRange<T : Comparable<T>> {
    /** The minimum value in the range. */
    public val start: T

    /** The maximum value in the range (inclusive). */
    public val endInclusive: T

    /**
     * Checks whether the specified [value] belongs to the range.
     */
    public operator fun contains(value: T): Boolean = value >= start && value <= endInclusive

    /**
     * Checks whether the range is empty.
     *
     * @return `true` if the range is empty, `false` otherwise.
     */
    public fun isEmpty(): Boolean = start > endInclusive
}
