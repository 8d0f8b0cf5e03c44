/*
 * Wraps an Int input kind: 1 is touch, 2 is keyboard, and any other code prints as Error.
 */
package input.source

@JvmInline
value class InputSource(private val value: Int) {

    override fun toString(): String = when (this) {
        touch -> "Touch"
        keyboard -> "Keyboard"
        else -> "Error"
    }

    companion object {

        val touch: InputSource = InputSource(1)

        val keyboard: InputSource = InputSource(2)
    }
}
