// Stand-in for AndroidX Core KTX (androidx.core.graphics.withTranslation): draws in a translated canvas.
@file:JvmName("CanvasKt")

package androidx.core.graphics

import android.graphics.Canvas

inline fun Canvas.withTranslation(x: Float = 0f, y: Float = 0f, block: Canvas.() -> Unit) {
    val checkpoint = save()
    translate(x, y)
    try {
        block()
    } finally {
        restoreToCount(checkpoint)
    }
}
