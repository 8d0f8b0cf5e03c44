// Stand-in for Jetpack Compose UI text fonts (androidx.compose.ui.text.font) under the mangled names
// the app's text-style internals (app/text/spans/TextStyleBuilder) hold as types: h_2
// font family, u_2 font style, v_2 font synthesis. (Its z_2 is FontWeight.)
package androidx.compose.ui.text.font

open class h_2
@JvmInline value class u_2(val value: Int)
@JvmInline value class v_2(val value: Int)
