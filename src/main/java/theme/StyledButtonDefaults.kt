package theme

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The colours of the app's styled buttons: light when focused, translucent on the dark screens otherwise. */
object StyledButtonDefaults {
    @Composable
    fun colors(): ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = Color.White.copy(alpha = 0.1f),
        contentColor = Color.White,
    )

    @Composable
    fun focusedColors(): ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = Color.White,
        contentColor = Color.Black,
    )
}
