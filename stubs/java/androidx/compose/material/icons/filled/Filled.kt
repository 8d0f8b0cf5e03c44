// Stand-in for Jetpack Compose material icons, filled set (androidx.compose.material.icons.filled).
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector

val Icons.Filled.Info: ImageVector get() = ImageVector("Filled.Info")
val Icons.Filled.Lock: ImageVector get() = ImageVector("Filled.Lock")
