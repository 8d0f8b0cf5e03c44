// Stand-in for the Font Awesome icon set for Compose: the Solid group (FontAwesomeIcons.Solid).
package compose.icons.fontawesomeicons

import compose.icons.FontAwesomeIcons

object SolidGroup

val FontAwesomeIcons.Solid: SolidGroup get() = SolidGroup
