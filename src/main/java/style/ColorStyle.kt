/*
 * A text foreground style backed by one specified Color. Both alpha and color come from that
 * value, and brush is always null.
 */
package style

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified

internal class ColorStyle(private val value: Color) : TextForegroundStyle {
    init {
        // An unspecified color passes a message to i0.a_2.a, pointing callers to
        // TextForegroundStyle.Unspecified.
        if (!value.isSpecified) {
            i0.a_2.a("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.")
        }
    }

    override val alpha: Float get() = value.alpha
    override val brush: Brush? get() = null
    override val color: Color get() = value

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is ColorStyle -> false
        value != other.value -> false
        else -> true
    }

    /**
     * The hash uses only the color, like equals.
     */
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "ColorStyle(value=$value)"
}
