package navigation

import androidx.fragment.app.Fragment
import app.ui.router.AbstractRouter.NavigationListener
import app.ui.router.AbstractRouter.TransactionType
import com.ixdezo.tv.R
import com.ixdezo.tv.navigation.NavigationActionType
import com.ixdezo.tv.navigation.main.main.UnsupportedTransaction
import navigation.router.BannerNavigator
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData
import com.ixdezo.tv.navigation.NavigationData
import com.ixdezo.tv.base.dialog.BaseDialog
import com.ixdezo.tv.ui.result.ActivityResultHandler
import toast.LiveDependency

interface NavigatorHost : NavigationListener, BannerNavigator {
    val navigator: MainNavigator
    val toastManager: LiveDependency

    override fun onRouteChanged(name: String) {
        navigator.popBackStackTo(name, this.fragmentManager)
    }

    /**
     * TransactionNone adds a back-stack entry and TransactionDefault does not. Any other type
     * throws UnsupportedTransaction, which is why MainNavigator handles BackStackTransaction
     * itself.
     */
    override fun onFragmentNavigation(child: Fragment, tag: String, typeTransaction: TransactionType) {
        when (typeTransaction) {
            is TransactionType.TransactionNone ->
                navigator.replaceChildWithBackStack(child, tag, fragmentManager, containerId = R.id.mainContainer)
            is TransactionType.TransactionDefault ->
                navigator.replaceChild(child, tag, fragmentManager, R.id.mainContainer)
            else -> throw UnsupportedTransaction()
        }
    }

    override fun onNavigationData(navigationData: NavigationData) {
        // data must be ToastNavigationData. Any other payload throws here before the pop happens.
        toastManager.setToastData(navigationData.data as ToastNavigationData)
        // The toast is shown first, then one back-stack entry is popped.
        navigator.popBackStack(fragmentManager)
    }

    override fun onGenericDialogShown(dialog: BaseDialog, tag: String, recipient: ActivityResultHandler?) {
        // Explicitly selects NavigationListener's default implementation.
        super<NavigationListener>.onGenericDialogShown(dialog, tag, recipient)
    }

    override fun onNavigationAction(actionType: NavigationActionType) {
        super<NavigationListener>.onNavigationAction(actionType)
    }
}
