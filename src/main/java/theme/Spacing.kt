package theme

import androidx.compose.ui.unit.dp

/** The gaps the sign-in screens keep: around the screen's edges, between items, before the QR code. */
object Spacing {
    val screenTop = 36.dp
    val screenBottom = 36.dp
    val large = 36.dp
    val medium = 20.dp
    val itemGap = 16.dp
    val qrCodeStart = 80.dp
}
