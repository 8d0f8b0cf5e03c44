// Stand-in for Jetpack Compose UI graphics painters (androidx.compose.ui.graphics.painter): a
// Painter names what would be drawn; BitmapPainter holds its image.
package androidx.compose.ui.graphics.painter

import androidx.compose.ui.graphics.ImageBitmap

abstract class Painter

class BitmapPainter(val image: ImageBitmap) : Painter()
