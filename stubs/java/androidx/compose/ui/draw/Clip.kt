// Stand-in for Jetpack Compose UI draw modifiers (androidx.compose.ui.draw): clip keeps its shape.
package androidx.compose.ui.draw

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.Modifier
import androidx.compose.ui.element

fun Modifier.clip(shape: Shape): Modifier = element("clip", shape)
