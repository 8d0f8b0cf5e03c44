// Stand-in for AndroidX Lifecycle runtime-compose (androidx.lifecycle.compose), the compose side:
// collectAsStateWithLifecycle hands back the flow's state as collectAsState does; LocalLifecycleOwner
// is the lifecycle owner a ComposeView finds in its context.
package androidx.lifecycle.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

val LocalLifecycleOwner = CompositionLocal<LifecycleOwner> { error("CompositionLocal LocalLifecycleOwner not present") }

@Composable fun <T> StateFlow<T>.collectAsStateWithLifecycle(): State<T> = collectAsState()

@Composable fun <T> Flow<T>.collectAsStateWithLifecycle(initialValue: T): State<T> = collectAsState(initialValue)
