// Stand-in for Jetpack Compose UI graphics layers (androidx.compose.ui.graphics.layer): the type a
// draw context keeps; nothing is recorded.
package androidx.compose.ui.graphics.layer

class GraphicsLayer
