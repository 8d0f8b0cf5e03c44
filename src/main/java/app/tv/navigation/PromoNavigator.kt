package app.tv.navigation

import android.content.Intent
import androidx.fragment.app.Fragment

/** What the promo code steps ask of their navigator; [PromocodeView] is the screen it drives. */
interface PromoNavigator {
    fun onRetry()

    fun onCancel()

    fun showPromocodeResult(id: String, name: String, endDate: String)

    fun showDetails(bannerType: Byte, bannerIdentifier: String?)

    fun openSubscription(id: String)

    fun onPromocodeApplied()

    interface PromocodeView {
        fun retry()

        fun setCancelable(cancelable: Boolean)

        fun showFragment(fragment: Fragment)

        fun showDetails(fragment: Fragment)

        fun startActivity(intent: Intent)
    }
}
