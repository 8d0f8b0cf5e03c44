// Stand-in for Jetpack Compose runtime-saveable (androidx.compose.runtime.saveable): rememberSaveable
// computes its value like remember (nothing is saved: content runs once per composition).
package androidx.compose.runtime.saveable

import androidx.compose.runtime.Composable

@Composable fun <T : Any> rememberSaveable(vararg inputs: Any?, init: () -> T): T = init()
