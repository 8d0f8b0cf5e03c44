// Stand-in for Jetpack Compose runtime-livedata (androidx.compose.runtime.livedata): observeAsState
// hands back a state that reads the live data's current value.
package androidx.compose.runtime.livedata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.LiveData

@Composable
fun <T> LiveData<T>.observeAsState(): State<T?> = object : State<T?> { override val value: T? get() = this@observeAsState.value }
