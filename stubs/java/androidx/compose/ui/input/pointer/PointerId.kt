// Stand-in for Jetpack Compose UI pointer input (androidx.compose.ui.input.pointer): PointerId.
package androidx.compose.ui.input.pointer

@JvmInline
value class PointerId(val value: Long)
