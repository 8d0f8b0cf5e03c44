package app.range

/** A closed range of comparable values (times): [of] makes one from its two ends. */
internal class Interval<T : Comparable<T>> private constructor(start: T, endInclusive: T) : ComparableRange<T>(start, endInclusive) {
    companion object {
        @JvmStatic
        fun <T : Comparable<T>> of(start: T, endInclusive: T): Interval<T> = Interval(start, endInclusive)
    }
}
