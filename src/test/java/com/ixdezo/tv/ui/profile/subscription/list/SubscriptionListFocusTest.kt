package com.ixdezo.tv.ui.profile.subscription.list

import android.view.KeyEvent
import android.widget.TextView
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.profile.subscription.details.SubscriptionDetailsFragment
import live.LiveBackendRule
import live.focused
import live.idleUntil
import live.press
import live.signedIn
import live.texts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The subscriptions open with the first package card focused; Down from it reaches the buttons' row, and a card takes Enter. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionListFocusTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun theFirstPackageCardHasTheFocusAndDownReachesTheButtons() {
        signedIn("100200300", "secret")
        // A TV is out of touch mode.
        android.app.Instrumentation().setInTouchMode(false)
        // The window is laid out (and gives its first focus) before the packages come, as from the start command.
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).create().visible().start().resume().get()
        assertTrue(idleUntil { focused(activity)?.let(::texts)?.firstOrNull() == "Cinema" })
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(idleUntil { (focused(activity) as? TextView)?.text == "Request a call" })
        press(activity, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { activity.supportFragmentManager.fragments.any { it is SubscriptionDetailsFragment } })
    }

    /** A started list's view model, once cleared, is no longer held by the orders' listeners, so it can be let go. */
    @Test
    fun aClearedListIsLetGo() {
        val store = androidx.lifecycle.ViewModelStore()
        val list = java.lang.ref.WeakReference(startedList(store))
        store.clear()
        assertTrue(idleUntil { System.gc(); list.get() == null })
    }

    private fun startedList(store: androidx.lifecycle.ViewModelStore): SubscriptionListViewModel {
        val component = signedIn("100200300", "secret")
        val list = component.paymentGraph.createViewModel(SubscriptionListViewModel::class.java, androidx.lifecycle.SavedStateHandle()) as SubscriptionListViewModel
        store.put("list", list)
        list.onStart(androidx.lifecycle.LifecycleOwner { error("not read") })
        return list
    }
}
