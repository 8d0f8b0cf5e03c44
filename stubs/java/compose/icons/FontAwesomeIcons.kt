// Stand-in for the Font Awesome icon set for Compose (compose.icons.FontAwesomeIcons and its Solid
// group): each icon the callers draw is a named ImageVector.
package compose.icons

object FontAwesomeIcons
