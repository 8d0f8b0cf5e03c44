// Stand-in for Jetpack Compose UI resources (androidx.compose.ui.res): reads strings, colours,
// dimensions and drawables from the composition's context (LocalContext).
package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp

@Composable fun stringResource(id: Int): String = LocalContext.current.getString(id)

@Composable fun stringResource(id: Int, vararg formatArgs: Any): String = LocalContext.current.getString(id, *formatArgs)

@Composable fun colorResource(id: Int): Color = Color(LocalContext.current.getColor(id))

@Composable
fun dimensionResource(id: Int): Dp = LocalContext.current.resources.let { Dp(it.getDimension(id) / it.displayMetrics.density) }

/** A painter of the drawable resource [id]. */
class ResourcePainter(val id: Int) : Painter()

@Composable fun painterResource(id: Int): Painter = ResourcePainter(id)
