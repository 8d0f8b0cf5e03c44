/*
 * Holds fixed dp values for the Compose layouts: numeric steps named by their size, and named
 * aliases that each point at one step, so several names share one value. Changing a step moves
 * every alias built on it, while giving one alias a different size means pointing it at another
 * step.
 */
package compose.theme

import androidx.compose.ui.unit.dp

/**
 * The compose screens' spacing and sizes: the plain steps (dp2..dp358, as
 * Dimens.java beside this file lists them) and the named sizes the screens read.
 */
object Dimens {
    /**
     * Each step's name matches its dp value, so changing a value without renaming breaks that
     * match.
     */
    val dp2 = 2.dp
    val dp4 = 4.dp
    val dp8 = 8.dp
    val dp10 = 10.dp
    val dp12 = 12.dp
    val dp14 = 14.dp
    val dp16 = 16.dp
    val dp20 = 20.dp
    val dp24 = 24.dp
    val dp26 = 26.dp
    val dp32 = 32.dp
    val dp34 = 34.dp
    val dp36 = 36.dp
    val dp40 = 40.dp
    val dp46 = 46.dp
    val dp48 = 48.dp
    val dp60 = 60.dp
    val dp80 = 80.dp
    val dp102 = 102.dp
    val dp300 = 300.dp
    val dp358 = 358.dp

    /**
     * Aliases copy a step when the object initialises, so they must stay below the steps they
     * read; for example, spacing, spaceSmall and smallPadding all read dp8.
     */
    val spacingHalf = dp4
    val spacing = dp8
    val spacingDouble = dp16
    val spacingQuadruple = dp32
    val spaceSmall = dp8
    val smallPadding = dp8
    val edgePadding = dp16
    val contentPadding = dp16
    val contentSpacing = dp16
    val assetHolderPadding = dp12
    val buttonSpacing = dp12
    val buttonCornerRadius = dp8
    val buttonTopPadding = dp24
    val buttonsTopPadding = dp24
    val buttonsPaddingTop = dp24
    val backButtonTopPadding = dp24
    val hintTopPadding = dp12
    val keyboardMarginTop = dp24
    val titleTop = dp48
    val topPadding = dp48
    val contentTopPadding = dp48
    val footerBottomPadding = dp32
    val startPadding = dp48
    /**
     * These three names all equal dp80, unlike startPadding, which is dp48.
     */
    val screenHorizontal = dp80
    val screenHorizontalPadding = dp80
    val screenPaddingStart = dp80
    val screenPaddingTop = dp48
    val screenPaddingBottom = dp32
    val scrollBarOffset = dp8
    val iconSize = dp24
    val imageSize = dp102
    val qrCodeSize = dp300
    val qrCodeOffset = dp24
    val textBlockWidth = dp358
    val contentWidth = dp358
    val fieldMinWidth = dp300
    val authFieldWidth = dp358
}
