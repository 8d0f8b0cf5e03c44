// Stand-in for the Font Awesome icon set for Compose: the solid chevron-left icon.
package compose.icons.fontawesomeicons.solid

import androidx.compose.ui.graphics.vector.ImageVector
import compose.icons.fontawesomeicons.SolidGroup

val SolidGroup.ChevronLeft: ImageVector get() = ImageVector("ChevronLeft")
