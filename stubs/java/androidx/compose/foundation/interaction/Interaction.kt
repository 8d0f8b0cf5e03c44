// Stand-in for Jetpack Compose foundation interactions (androidx.compose.foundation.interaction):
// an interaction source holds whether its component is focused.
package androidx.compose.foundation.interaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

class MutableInteractionSource {
    val focused: MutableState<Boolean> = mutableStateOf(false)
}

@Composable fun MutableInteractionSource.collectIsFocusedAsState(): State<Boolean> = focused
