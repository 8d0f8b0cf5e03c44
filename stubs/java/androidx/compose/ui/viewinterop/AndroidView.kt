// Stand-in for Jetpack Compose UI view interop (androidx.compose.ui.viewinterop): AndroidView makes
// its view once with the composition's context, adds it to the hosting ComposeView and updates it
// on each pass.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

@Composable
fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier, update: (T) -> Unit = {}) {
    val context = LocalContext.current
    val view = remember { factory(context).also { Composition.current.host?.addView(it) } }
    update(view)
}
