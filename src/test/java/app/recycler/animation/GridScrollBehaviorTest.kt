/*
 * Checks the scroll calculators the grid combines for held keys. The first test covers the
 * clamped, non-animated setup: its durations, its maximum durations and when it allows a vertical
 * scroll. The second test covers the animated setup: one horizontal duration, the accelerated
 * calculator's factor as the hold time grows, and the vertical maximum.
 */
package app.recycler.animation

import animation.VerticalScrollCalculator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection

/** How the grid's rows scroll on a held key, without and with animation. */
class GridScrollBehaviorTest {

    @Test
    fun withoutAnimationScrollsSettleAtOnceAndStopAtTheEnds() = runBlocking {
        // The clamped calculator wraps a horizontal AcceleratedScrollCalculator(600) and a
        // VerticalScrollCalculator(300).
        val clamped = ClampedScrollCalculator(AcceleratedScrollCalculator(600), VerticalScrollCalculator(300))

        // Without animation, a 300 pixel horizontal scroll takes no time at all.
        assertEquals(0, clamped.calculateDuration(ScrollDirection.horizontalForward, 300))
        // The clamped horizontal maximum is 200 even though the inner horizontal calculator was
        // given 600, while the vertical maximum is the vertical calculator's 300.
        assertEquals(200, clamped.getMaxDuration(ScrollDirection.horizontalForward))
        assertEquals(300, clamped.getMaxDuration(ScrollDirection.verticalBackward))
        // With the second argument true a forward vertical scroll is refused, and with it false
        // the scroll is allowed.
        assertFalse(clamped.isScrollable(ScrollDirection.verticalForward, true, false))
        assertTrue(clamped.isScrollable(ScrollDirection.verticalForward, false, false))
    }

    @Test
    fun withAnimationTheHorizontalPathIsFasterAndAcceleratesWhileHeld() = runBlocking {
        val horizontal = AcceleratedScrollCalculator(500)
        val animated = OrientationScrollCalculator(horizontal, DefaultScrollBehavior(300))

        // A negative distance still yields a positive duration, 352, on the horizontal path.
        assertEquals(352, animated.calculateDuration(ScrollDirection.horizontalForward, -300))
        // The factor grows with the second argument: 1 at 0, about 4/3 at 750, and about 5/3 at
        // 5000 going backward.
        assertEquals(1f, horizontal.getAccelerationFactor(ScrollDirection.horizontalForward, 0), 0.001f)
        assertEquals(1.333f, horizontal.getAccelerationFactor(ScrollDirection.horizontalForward, 750), 0.001f)
        assertEquals(1.667f, horizontal.getAccelerationFactor(ScrollDirection.horizontalBackward, 5_000), 0.001f)
        // The vertical maximum is 600, twice the 300 given to DefaultScrollBehavior.
        assertEquals(600, animated.getMaxDuration(ScrollDirection.verticalForward))
    }
}
