// Stand-in for Jetpack Compose foundation shapes (androidx.compose.foundation.shape).
package androidx.compose.foundation.shape

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

data class RoundedCornerShape(val topStart: Dp, val topEnd: Dp, val bottomEnd: Dp, val bottomStart: Dp) : Shape {
    constructor(size: Dp) : this(size, size, size, size)
}

/**
 * Treats percent as dp, unlike Compose, where it is a share of the shape's size.
 */
fun RoundedCornerShape(percent: Int) = RoundedCornerShape(Dp(percent.toFloat()))

val CircleShape = RoundedCornerShape(50)
