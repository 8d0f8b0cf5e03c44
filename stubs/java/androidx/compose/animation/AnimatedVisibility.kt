// Stand-in for Jetpack Compose animation (androidx.compose.animation): AnimatedVisibility runs its
// content while visible; transitions are plain values.
package androidx.compose.animation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class EnterTransition(val name: String) {
    operator fun plus(enter: EnterTransition) = EnterTransition("$name+${enter.name}")
}

class ExitTransition(val name: String) {
    operator fun plus(exit: ExitTransition) = ExitTransition("$name+${exit.name}")
}

object AnimatedVisibilityScope

fun fadeIn(initialAlpha: Float = 0f) = EnterTransition("fadeIn")
fun fadeOut(targetAlpha: Float = 0f) = ExitTransition("fadeOut")
fun slideInHorizontally(initialOffsetX: (fullWidth: Int) -> Int = { -it / 2 }) = EnterTransition("slideInHorizontally")
fun slideOutHorizontally(targetOffsetX: (fullWidth: Int) -> Int = { -it / 2 }) = ExitTransition("slideOutHorizontally")

/**
 * Content appears or vanishes at once and the transitions are ignored, whereas Compose animates
 * them and keeps exiting content until its exit ends.
 */
@Composable
fun AnimatedVisibility(
    visible: Boolean,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) { if (visible) AnimatedVisibilityScope.content() }
