package compose.theme

import androidx.compose.ui.unit.dp

/** Sizes of the info pop-up dialogs: the edge inset, the gap between buttons, the picture. */
object PopupDimens {
    val edgePadding = 48.dp
    val buttonSpacing = 16.dp
    val imageSize = 240.dp
}
