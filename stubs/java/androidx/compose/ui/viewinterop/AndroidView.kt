// Stand-in for Jetpack Compose UI view interop (androidx.compose.ui.viewinterop): AndroidView emits
// its view, made once with the composition's context, and updates it on each pass.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.emit
import androidx.compose.ui.platform.LocalContext

@Composable
fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier, update: (T) -> Unit = {}) {
    val context = LocalContext.current
    emit(modifier, { factory(context) }, update)
}
