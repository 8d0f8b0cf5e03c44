package com.ixdezo.tv.ui.profile.subscription.payment.webqr

import live.signedIn
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.profile.subscription.details.SubscriptionDetailsFragment
import com.ixdezo.tv.ui.profile.subscription.payment.methods.PaymentMethodsFragment
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.find
import live.click
import live.idleUntil
import live.texts
import live.viewsOf
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Paying a subscription by a new card: the web payment page with the payment's QR. */
@RunWith(RobolectricTestRunner::class)
class WebPaymentScreenTest {
    @get:Rule
    val backend = LiveBackendRule()

    private fun shown(fragment: Fragment?) = fragment?.view?.let { texts(it) }.orEmpty()

    @Test
    fun aNewCardOpensTheWebPaymentPage() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        signedIn("100200300", "secret")
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        assertTrue(idleUntil { texts(activity.window.decorView).contains("Cinema") })
        click(find(activity.window.decorView, "Cinema"))
        val details = { activity.supportFragmentManager.fragments.filterIsInstance<SubscriptionDetailsFragment>().firstOrNull() }
        assertTrue(idleUntil { shown(details()).contains("Movies") })
        click(viewsOf<android.widget.Button>(details()!!.requireView()).single())
        val payment = { details()!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single() }
        val step = { payment().childFragmentManager.fragments.lastOrNull() }
        assertTrue(idleUntil { step() is PaymentMethodsFragment && shown(step()).contains("New card") })

        click(find(step()!!.requireView(), "New card"))
        // The payment's QR, from the backend's payment link, is drawn on the page.
        assertTrue(idleUntil { (step() as? WebPaymentFragment)?.view?.let { viewsOf<android.widget.ImageView>(it) }?.any { it.drawable != null } == true })
    }
}
