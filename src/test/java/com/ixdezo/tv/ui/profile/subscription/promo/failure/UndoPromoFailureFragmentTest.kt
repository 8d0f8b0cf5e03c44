/*
 * Adds the failure page as a child of a Host fragment that implements ConfirmCallbackProvider. It
 * inflates the page's view directly and checks its texts and its single button. The page must sit
 * under the host before its button is clicked, because confirming ends in Host.onConfirmed, whose
 * counter the test reads.
 */
package com.ixdezo.tv.ui.profile.subscription.promo.failure

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import gm.ConfirmCallbackProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The undo-promo failure page shows the title and description it was made with; confirming tells its host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UndoPromoFailureFragmentTest {
    class Host : Fragment(), ConfirmCallbackProvider {
        /**
         * Counts onConfirmed calls, so the test can require exactly one.
         */
        var confirmed = 0
        override fun onConfirmed() { confirmed++ }
    }

    /**
     * Collects leaf views depth first; ViewGroups themselves are left out and only their non-group
     * descendants are returned.
     */
    private fun views(view: View): List<View> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    @Test
    fun confirmingTellsTheHost() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Host()
        // commitNow attaches the host synchronously, so its childFragmentManager can take the page
        // on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val page = UndoPromoFailureFragment.newInstance("Could not undo", "Try again later")
        host.childFragmentManager.beginTransaction().add(page, "page").commitNow()
        // onCreateView is called by hand with a null container, and the view it returns is the one
        // walked.
        val all = views(page.onCreateView(activity.layoutInflater, null, null))

        // Buttons are TextViews too, so they are filtered out, leaving only the title and
        // description.
        val texts = all.filterIsInstance<TextView>().filter { it !is Button }.map { it.text.toString() }
        assertTrue(texts.containsAll(listOf("Could not undo", "Try again later")))
        // single() also asserts that the page has exactly one button.
        all.filterIsInstance<Button>().single().performClick()
        assertEquals(1, host.confirmed)
    }
}
