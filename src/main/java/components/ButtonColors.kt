package components

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A focused TV button: light background, dark text. */
@Composable
fun focusedButtonColors(): ButtonColors =
    ButtonDefaults.buttonColors(backgroundColor = Color.White, contentColor = Color.Black)

/** An unfocused TV button: translucent background, light text. */
@Composable
fun unfocusedButtonColors(): ButtonColors =
    ButtonDefaults.buttonColors(backgroundColor = Color(0x33FFFFFF), contentColor = Color.White)
