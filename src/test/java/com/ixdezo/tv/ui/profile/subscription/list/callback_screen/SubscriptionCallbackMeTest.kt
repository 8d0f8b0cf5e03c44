/*
 * Runs the subscription list's call request against the live backend rule. The Request a call
 * button opens SubscriptionCallbackMeFragment, and the test then drives its
 * SubscriptionCallbackMeViewModel directly, passing a number to onCallbackResult and confirming
 * with onCallbackClosed. A two-digit number leaves the fragment in place with no DefaultResError.
 * A ten-digit number sets isLoading at once, and after a repeated confirm the activity ends with a
 * ToastDialogFragment and a SubscriptionListFragment showing Sport.
 */
package com.ixdezo.tv.ui.profile.subscription.list.callback_screen

import live.signedIn
import androidx.lifecycle.ViewModelProvider
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.profile.subscription.list.SubscriptionListFragment
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.find
import live.idleUntil
import live.texts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import errors.DefaultResError
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toast.ToastDialogFragment

/** The subscription list's call request: the number goes to the backend, a tip shows and the list is back. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionCallbackMeTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun aRequestedCallGoesToTheBackendAndTheListComesBackWithATip() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        signedIn("100200300", "secret")
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        // This is a lambda, so each call reads the fragment list as it is at that moment.
        val fragments = { activity.supportFragmentManager.fragments }
        assertTrue(idleUntil { find(activity.window.decorView, "Request a call") != null })

        find(activity.window.decorView, "Request a call")!!.performClick()
        assertTrue(idleUntil { fragments().singleOrNull() is SubscriptionCallbackMeFragment })
        // ViewModelProvider keyed on the fragment and the class returns the view model held in the
        // fragment's store, so these calls act on the screen's own state.
        val callback = ViewModelProvider(fragments().single())[SubscriptionCallbackMeViewModel::class.java]
        callback.onCallbackResult("12")
        callback.onCallbackClosed()
        // Too short a number is refused before any request.
        assertFalse(callback.state.value.resError is DefaultResError)
        assertTrue(fragments().single() is SubscriptionCallbackMeFragment)

        callback.onCallbackResult("0501234567")
        callback.onCallbackClosed()
        // The request is under way at once, so a second press sends none.
        assertTrue(callback.state.value.isLoading)
        // This second confirm comes while isLoading is true, and the wait below then expects the
        // list back.
        callback.onCallbackClosed()
        assertTrue(idleUntil { fragments().any { it is ToastDialogFragment } && fragments().any { it is SubscriptionListFragment } })
        assertTrue(texts(activity.window.decorView).contains("Sport"))
    }
}
