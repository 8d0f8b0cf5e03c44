/*
 * Hosts BalanceFragment in a plain FragmentActivity under a plain Application and reads back every
 * text in its view tree, checking that the amount carries the currency and that a blank balance
 * adds no line ending in it.
 */
package app.balance

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The balance page: the amount is shown in hryvnias, and a blank balance shows no balance line. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BalanceFragmentTest {
    private fun texts(balance: String): List<String> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BalanceFragment.newInstance(balance)
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return textsOf(fragment.requireView())
    }

    /**
     * Walks the tree depth first and keeps each TextView's text in child order; any other leaf
     * view adds nothing.
     */
    private fun textsOf(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun showsTheBalanceInHryvnias() {
        // The balance "125" must appear as the text "125 UAH".
        assertTrue(texts("125").contains("125 UAH"))
    }

    @Test
    fun blankBalanceShowsNoBalanceLine() {
        // A balance of spaces counts as blank, so no text ending in UAH may appear.
        assertEquals(0, texts("  ").count { it.endsWith("UAH") })
    }
}
