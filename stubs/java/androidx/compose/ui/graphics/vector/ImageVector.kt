// Stand-in for Jetpack Compose UI vector graphics (androidx.compose.ui.graphics.vector): an
// ImageVector is known by its name only.
package androidx.compose.ui.graphics.vector

data class ImageVector(val name: String)
