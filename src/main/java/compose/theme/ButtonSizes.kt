package compose.theme

import androidx.compose.ui.unit.dp

/** Size of the settings chooser's option buttons. */
object ButtonSizes {
    val height = 300.dp
}
