/*
 * Runs the overlay controller on a plain FrameLayout under Robolectric, where the container's
 * child count is the only state observed. A stream-limit event adds no view. The error-stub event
 * inflates a guideline panel whose top text is the title for a temporarily unavailable channel.
 */
package player.overlay

import android.widget.FrameLayout
import app.ui.binding.GuidelineLayoutBinding
import app.ui.playaction.PlayActionErrorMapper
import com.ixdezo.tv.R
import com.ixdezo.tv.base.event.PlayActionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A play action with a message shows one panel over the player; one without shows nothing; removing clears it. */
@RunWith(RobolectricTestRunner::class)
class PlayerOverlayControllerTest {
    @Test
    fun anUnavailableChannelShowsItsMessageOnce() {
        val context = RuntimeEnvironment.getApplication()
        val container = FrameLayout(context)
        val overlay = PlayerOverlayController(PlayActionErrorMapper())

        overlay.show(context, container, PlayActionEvent.StreamLimitEvent)
        assertEquals(0, container.childCount)

        overlay.show(context, container, PlayActionEvent.ShowErrorStub)
        // A second show of the same event must not stack another panel, so the count stays at 1.
        overlay.show(context, container, PlayActionEvent.ShowErrorStub)
        assertEquals(1, container.childCount)
        // Binding the child view gives typed access to the panel's topText for the text check.
        val panel = GuidelineLayoutBinding.bind(container.getChildAt(0))
        assertEquals(context.getString(R.string.error_vertical_play_action_channel_temporary_unavailable_title), panel.topText.text)

        overlay.removePanel()
        assertEquals(0, container.childCount)
    }
}
