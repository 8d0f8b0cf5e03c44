// Stand-in for a Jetpack Compose UI text internal (androidx.compose.ui.text.platform.SynchronizedObject)
// that the app's locale internals (app/locale3/LocaleListResolver) lock on: a plain lock
// object.
package androidx.compose.ui.text.platform

internal class SynchronizedObject
