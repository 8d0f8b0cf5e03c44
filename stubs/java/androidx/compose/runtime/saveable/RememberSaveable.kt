// Stand-in for Jetpack Compose runtime-saveable (androidx.compose.runtime.saveable): rememberSaveable
// remembers like remember (nothing is written to saved state).
package androidx.compose.runtime.saveable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable fun <T : Any> rememberSaveable(vararg inputs: Any?, init: () -> T): T = remember(*inputs, calculation = init)
