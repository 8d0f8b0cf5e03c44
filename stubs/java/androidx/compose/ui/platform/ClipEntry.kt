// Stand-in for Jetpack Compose UI platform clip entry (androidx.compose.ui.platform) under the
// mangled name b0_2 that app/text/spans/AnnotatedSpannedKt uses: a clipboard entry wrapping the
// platform ClipData.
package androidx.compose.ui.platform

import android.content.ClipData

class b0_2(val clipData: ClipData)
