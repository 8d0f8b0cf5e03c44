package com.ixdezo.tv.ui.main.grid

import live.openHome
import live.openDetails
import live.LiveBackendRule
import live.idleUntil
import live.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Back from a movie's details (opened over home without a back stack entry) closes them, and home's grid, which keeps its own focus, is still on the card it was left at. */
@RunWith(RobolectricTestRunner::class)
class GridFocusBackTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun backFromDetailsHomeKeepsItsFocusedCard() {
        val activity = openHome()
        fun home() = shown(activity.supportFragmentManager).filterIsInstance<HomeGridFragment>().firstOrNull()
        assertTrue(idleUntil { (home()?.gridAdapter?.itemCount ?: 0) > 1 })
        // The grid's recyclers report the focus moving to the second card of the second row.
        home()!!.focusablePositionChangeListener.onPositionChanged(1, 1)

        val details = openDetails(activity)
        assertTrue(idleUntil { (details()?.gridAdapter?.itemCount ?: 0) > 1 })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { details() == null && home()?.isVisible == true })

        assertEquals(1 to 1, home()!!.viewModel.getFocusPositionHolder().currentPosition())
    }
}
