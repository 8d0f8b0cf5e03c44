/*
 * A text foreground style backed by a t1_2 brush value with an explicit alpha. It returns the
 * value as its brush and always reports Color.Unspecified as its color.
 */
package style

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.t1_2

internal class BrushStyle(val value: t1_2, override val alpha: Float) : TextForegroundStyle {
    override val brush: Brush get() = value
    override val color: Color get() = Color.Unspecified

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is BrushStyle -> false
        value != other.value -> false
        // compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode.
        alpha.compareTo(other.alpha) != 0 -> false
        else -> true
    }

    override fun hashCode(): Int = run {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        result
    }

    override fun toString(): String = "BrushStyle(value=$value, alpha=$alpha)"
}
