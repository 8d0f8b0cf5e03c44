package app.range

/**
 * A range of values of type `Int`.
 * This range is a [ClosedRange] and also provides an iteration over the values in a range with a step of 1.
 */
public class IntRange(
    start: Int,
    endInclusive: Int
) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first

    override val endInclusive: Int get() = last

    override fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean = other is IntRange && (isEmpty() && other.isEmpty() ||
            first == other.first &&
            last == other.last)

    /**
     * Every empty range hashes to -1 to agree with equals; for example, 3..5 hashes to 31 * 3 + 5
     * = 98.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    public companion object {
        /**
         * 1..0 is empty because first exceeds last.
         */
        private val EMPTY: IntRange = IntRange(1, 0)

        /** An empty range of values of type Int. */
        public val empty: IntRange get() = EMPTY
    }
}
