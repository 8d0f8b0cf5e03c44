/*
 * Immutable toolbar entry pairing a title with a main-page flag.
 */
package ui.toolbar

data class ToolbarItem(val title: String, val isMainPage: Boolean)
