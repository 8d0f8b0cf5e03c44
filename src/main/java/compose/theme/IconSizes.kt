package compose.theme

import androidx.compose.ui.unit.dp

/** Size of the icons and spinners inside buttons. */
object IconSizes {
    val size = 24.dp
}
