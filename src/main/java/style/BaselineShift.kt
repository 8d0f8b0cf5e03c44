package style

/**
 * Specifies the offset for text rendering relative to the baseline of the text,
 * given as a multiplier.
 */
@JvmInline
value class BaselineShift(val multiplier: Float) {
    /**
     * Only None is visible outside this class, because Superscript and Subscript are private.
     */
    companion object {
        /**
         * Superscript shift.
         */
        private val Superscript = BaselineShift(0.5f)

        /**
         * Subscript shift.
         */
        private val Subscript = BaselineShift(-0.5f)

        /**
         * Baseline at the default position; i.e. does not shift
         */
        val None = BaselineShift(0.0f)
    }
}
