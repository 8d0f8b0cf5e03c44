package compose.theme

import androidx.compose.ui.unit.dp

/** Sizes of the sign-in and QR screens: the steps, the fields and buttons, the content column. */
object AppSizes {
    val size4 = 4.dp
    val size8 = 8.dp
    val spacing = 16.dp
    val iconPadding = 8.dp
    val iconSize = 24.dp
    val indicatorSize = 20.dp
    val fieldHeight = 48.dp
    val textFieldWidth = 358.dp
    val buttonWidth = 300.dp
    val btnWithFocusWidth = 320.dp
    val contentWidth = 358.dp
    val authContentWidth = 358.dp
    val authContentTopPadding = 80.dp
    val topPadding = 48.dp
    val startPadding = 80.dp
    val horizontalPadding = 80.dp
    val qrCodeSize = 300.dp
}
