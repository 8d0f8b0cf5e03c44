/*
 * Routes promocode screen events to the current router listener. It builds success and error
 * fragments through the injected factory, toggles whether the screen can be cancelled, and starts
 * the subscription screen. Every call acts only when routerListener is a
 * PromoNavigator.PromocodeView; otherwise the call does nothing and raises no error.
 */
package app.tv.promocode

import android.content.Context
import android.content.Intent
import app.tv.navigation.PromoNavigator
import app.ui.router.AbstractRouter
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.promocode.PromocodeActivity

class PromocodePresenter(
    private val context: Context,
    private val factory: PromocodeActivity.FragmentFactory,
    crashInfoHelper: CrashInfoHelper
) : AbstractRouter(crashInfoHelper), PromoNavigator {
    override fun onRetry() {
        (routerListener as? PromoNavigator.PromocodeView)?.retry()
    }

    override fun onCancel() {
        (routerListener as? PromoNavigator.PromocodeView)?.setCancelable(false)
    }

    override fun showPromocodeResult(id: String, name: String, endDate: String) {
        // The factory runs before the listener is checked, so the fragment is built even when no
        // view is attached.
        val fragment = factory.createSuccessFragment(id, name, endDate)
        (routerListener as? PromoNavigator.PromocodeView)?.showFragment(fragment)
    }

    override fun showDetails(bannerType: Byte, bannerIdentifier: String?) {
        val detailsFragment = factory.createErrorFragment(bannerType, bannerIdentifier)
        (routerListener as? PromoNavigator.PromocodeView)?.showDetails(detailsFragment)
    }

    override fun openSubscription(id: String) {
        // Opens the subscription screen for the given id, marked as purchased. CLEAR_TOP closes
        // the activities above an existing instance in the task.
        val intent = Intent(context, SubscriptionActivity::class.java)
        intent.putExtra("subscription_id", id)
        intent.putExtra("is_subscription_purchased", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        (routerListener as? PromoNavigator.PromocodeView)?.startActivity(intent)
    }

    override fun onPromocodeApplied() {
        (routerListener as? PromoNavigator.PromocodeView)?.setCancelable(true)
    }
}
