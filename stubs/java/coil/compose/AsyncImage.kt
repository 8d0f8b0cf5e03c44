// Stand-in for Coil for Compose (coil.compose): the async painter names its model and stays in the
// Empty state (no image is loaded); AsyncImage emits a placeholder view.
package coil.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.placeholder

class AsyncImagePainter(val model: Any?) : Painter() {
    var state: State = State.Empty
        private set

    sealed class State {
        object Empty : State()
        object Loading : State()
        class Success(val painter: Painter) : State()
        class Error(val painter: Painter?) : State()
    }
}

@Composable fun rememberAsyncImagePainter(model: Any?): AsyncImagePainter = remember(model) { AsyncImagePainter(model) }

@Composable fun AsyncImage(model: Any?, contentDescription: String?, modifier: Modifier = Modifier, placeholder: Painter? = null) =
    placeholder(modifier)
