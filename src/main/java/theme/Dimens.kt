package theme

import androidx.compose.ui.unit.dp

/** Sizes the sign-in screens and the EPG tips share. */
object Dimens {
    val startPadding = 48.dp
    val marginExtraSmall = 4.dp
    val cornerRadius = 8.dp
    val sizeImageProfile = 40.dp
    val widthProfileDialog = 360.dp
    val widthTips = 300.dp
}
