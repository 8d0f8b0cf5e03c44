package app.range

/**
 * Checks if the specified [step] is positive.
 *
 * @throws IllegalArgumentException if the specified step is not positive.
 */
public fun checkStep(isPositive: Boolean, step: Number) {
    // Throws IllegalArgumentException when isPositive is false; step only appears in the message.
    require(isPositive) {
        "Step must be positive, was: $step."
    }
}
/**
 * Double and Float get dedicated floating-point range types instead of the generic
 * ComparableRange.
 */
public operator fun Double.rangeTo(that: Double): ClosedFloatingPointRange<Double> = ClosedDoubleRange(this, that)
public operator fun Float.rangeTo(that: Float): ClosedFloatingPointRange<Float> = ClosedFloatRange(this, that)
/**
 * Creates a range from this [Comparable] value to the specified [that] value.
 *
 * This value needs to be smaller than [that] value, otherwise the returned range will be empty.
 */
public operator fun <T : Comparable<T>> T.rangeTo(that: T): ClosedRange<T> = ComparableRange(this, that)
