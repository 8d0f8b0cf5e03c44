// Stand-in for Jetpack Compose material icons (androidx.compose.material.icons): Icons and its
// Filled set (Default is Filled).
package androidx.compose.material.icons

object Icons {
    object Filled
    val Default = Filled
}
