package compose.theme

import androidx.compose.ui.unit.dp

/** Widths of the full-screen promo dialogs' text blocks. */
object DialogSizes {
    val titleWidth = 560.dp
    val descriptionWidth = 560.dp
    val footerWidth = 900.dp
}
