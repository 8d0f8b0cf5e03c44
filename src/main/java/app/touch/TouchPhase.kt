/*
 * A wrapper around an Int whose private constructor limits its values to the four companion
 * constants.
 */
package app.touch

@JvmInline
value class TouchPhase private constructor(private val value: Int) {
    companion object {
        val NONE = TouchPhase(0)
        val DOWN = TouchPhase(1)
        val MOVE = TouchPhase(2)
        val UP = TouchPhase(3)
    }
}
