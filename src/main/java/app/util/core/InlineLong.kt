package app.util.core

/**
 * Comparable base whose companion offers static helpers to wrap, compare and hash a [Long] value.
 */
abstract class InlineLong: Comparable<InlineLong> {

    /**
     * These helpers are plain pass-throughs. unwrap returns its argument, and the others use Long
     * equality and hashCode.
     */
    companion object Factory {

        @JvmStatic
        fun unwrap(value: Long) = value

        @JvmStatic
        fun equalsLong(value: Long, other: Long) = value == other

        @JvmStatic
        fun hashLong(value: Long) = value.hashCode()
    }
}
