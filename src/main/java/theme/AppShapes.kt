package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The app's corner shapes: small, medium and large surfaces, and buttons. */
class AppShapes(val small: Shape, val medium: Shape, val large: Shape, val button: Shape)

@Composable
fun appShapes(): AppShapes =
    AppShapes(RoundedCornerShape(4.dp), RoundedCornerShape(8.dp), RoundedCornerShape(12.dp), RoundedCornerShape(4.dp))

/** Text field colours while the field has focus, and while it has not. */
@Composable
fun textFieldDefaultFocused(): TextFieldColors = TextFieldDefaults.textFieldColors()

@Composable
fun textFieldDefaultUnfocused(): TextFieldColors = TextFieldDefaults.textFieldColors()
