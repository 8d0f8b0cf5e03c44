// Stand-in for Jetpack Compose UI view interop (androidx.compose.ui.viewinterop): AndroidView makes
// its view with the composition's context, adds it to the hosting ComposeView and updates it.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

@Composable
fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier, update: (T) -> Unit = {}) {
    val view = factory(LocalContext.current)
    Composition.current.host?.addView(view)
    update(view)
}
