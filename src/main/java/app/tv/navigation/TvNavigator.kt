/*
 * Default router-listener behaviour for TV screens. It maps transaction types onto child-fragment
 * operations of the playback navigator in the host from navigationContainer, with adds and
 * replaces going into the playback container. Navigation data is treated as toast data: it is
 * stored in the toast holder, and then the playback back stack is popped. Implementers supply the
 * navigator, the container host and the toast holder.
 */
package app.tv.navigation

import androidx.fragment.app.Fragment
import app.ui.router.AbstractRouter
import app.ui.router.AbstractRouter.TransactionType
import app.ui.router.AbstractRouter.TransactionType.BackStackTransaction
import app.ui.router.AbstractRouter.TransactionType.TransactionDefault
import app.ui.router.AbstractRouter.TransactionType.TransactionNone
import com.ixdezo.tv.R
import com.ixdezo.tv.navigation.main.login.UnsupportedTransaction
import com.ixdezo.tv.navigation.playback.LoginNavigator
import com.ixdezo.tv.navigation.NavigationData
import navigation.router.FragmentManagerHost
import toast.TipsDataHolder
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData

interface TvNavigator : AbstractRouter.NavigationListener {

    val playbackNavigator: LoginNavigator
    val navigationContainer: FragmentManagerHost
    val toastNavigator: TipsDataHolder

    override fun onFragmentNavigation(
        child: Fragment,
        tag: String,
        typeTransaction: TransactionType
    ) {
        // None adds the child on top and Default replaces the current child. BackStack pops to
        // toFragmentTag if that fragment is present. Any other transaction type throws
        // UnsupportedTransaction.
        when (typeTransaction) {
            is TransactionNone -> playbackNavigator.addChildFragment(
                child,
                tag,
                navigationContainer.navigationHost(),
                containerId = R.id.playback_container
            )

            is TransactionDefault -> playbackNavigator.replaceChildFragment(
                child,
                tag,
                navigationContainer.navigationHost(),
                R.id.playback_container
            )

            is BackStackTransaction ->
                playbackNavigator.popChildIfPresent(
                    navigationContainer.navigationHost(),
                    typeTransaction.toFragmentTag
                )

            else -> throw UnsupportedTransaction()
        }
    }

    override fun onNavigationData(navigationData: NavigationData) {
        // navigationData.data must be a ToastNavigationData; otherwise the cast throws before
        // anything is popped. The toast data is stored before the back stack is popped.
        toastNavigator.setToastData(navigationData.data as ToastNavigationData)
        playbackNavigator.popBackStack(navigationContainer.navigationHost())
    }
}
