// Stand-ins for Jetpack Compose UI draw scope internals (androidx.compose.ui.graphics.drawscope)
// under the mangled names R/CanvasDrawScope uses: b_2.a makes a DrawTransform of a DrawContext,
// e_2 the default density, f_2 the size and centre defaults, k_2 the empty canvas.
package R

import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.graphics.h0_2
import androidx.compose.ui.unit.Density

object b_2 {
    fun a(context: DrawContext): DrawTransform = object : DrawTransform { override val context = context }
}

object e_2 {
    fun a(): Density = object : Density {
        override val density = 1f
        override fun b1() = 1f
    }
}

object f_2 {
    fun b(scope: DrawScope): Long = scope.g1().f()
    fun a(scope: DrawScope): Long {
        val s = b(scope)
        val x = Float.fromBits((s shr 32).toInt()) / 2; val y = Float.fromBits(s.toInt()) / 2
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}

object k_2 { val a: h0_2 = object : h0_2 {} }

