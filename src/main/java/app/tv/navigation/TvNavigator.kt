package app.tv.navigation

import androidx.fragment.app.Fragment
import app.ui.router.AbstractRouter
import app.ui.router.AbstractRouter.TransactionType
import app.ui.router.AbstractRouter.TransactionType.BackStackTransaction
import app.ui.router.AbstractRouter.TransactionType.TransactionDefault
import app.ui.router.AbstractRouter.TransactionType.TransactionNone
import com.ixdezo.tv.navigation.main.login.UnsupportedTransaction
import com.ixdezo.tv.navigation.playback.PlaybackNavigator
import com.ixdezo.tv.navigation.NavigationData
import navigation.router.BannerNavigator
import toast.ToastNavigator
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData

interface TvNavigator : AbstractRouter.NavigationListener {

    val playbackNavigator: PlaybackNavigator
    val navigationContainer: BannerNavigator
    val toastNavigator: ToastNavigator

    override fun replaceFragment(
        child: Fragment,
        tag: String,
        typeTransaction: TransactionType
    ) {
        // TransactionNone adds the child over what is shown, TransactionDefault replaces it, and
        // BackStackTransaction pops back to toFragmentTag if that fragment is present. Any other
        // type throws UnsupportedTransaction.
        when (typeTransaction) {
            is TransactionNone -> playbackNavigator.addChild(
                child,
                tag,
                navigationContainer.navigationHost(),
                containerId = 2131428149
            )

            is TransactionDefault -> playbackNavigator.replaceChild(
                child,
                tag,
                navigationContainer.navigationHost(),
                2131428149
            )

            is BackStackTransaction ->
                playbackNavigator.popChildIfPresent(
                    navigationContainer.navigationHost(),
                    typeTransaction.toFragmentTag
                )

            else -> throw UnsupportedTransaction()
        }
    }

    override fun showToast(navigationData: NavigationData) {
        // The payload must be ToastNavigationData, or the cast throws. The toast is shown before
        // one back-stack entry is popped.
        toastNavigator.show(navigationData.data as ToastNavigationData)
        playbackNavigator.popBackStack(navigationContainer.navigationHost())
    }
}
