/*
 * Receives MainNavigator's listener calls and turns them into fragment work on navigationHost(),
 * using mainNavigator's router methods with R.id.mainContainer as the container. Implementers must
 * be Fragments, because starting an activity casts this to Fragment. For toasts, the data is
 * stored in the TipsDataHolder before the tips child is replaced.
 */
package navigation

import android.content.Intent
import androidx.fragment.app.Fragment
import app.ui.router.AbstractRouter.NavigationListener
import app.ui.router.AbstractRouter.TransactionType
import com.ixdezo.tv.R
import com.ixdezo.tv.navigation.NavigationActionType
import com.ixdezo.tv.navigation.main.login.UnsupportedTransaction
import navigation.router.FragmentManagerHost
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData
import com.ixdezo.tv.navigation.NavigationData
import com.ixdezo.tv.base.dialog.BaseDialog
import com.ixdezo.tv.ui.result.ActivityResultHandler
import toast.TipsDataHolder

interface NavigatorHost : NavigationListener, FragmentManagerHost {
    /**
     * The navigator whose router methods perform the replace and pop operations for this host.
     */
    val mainNavigator: MainNavigator

    fun provideTipsDataHolder(): TipsDataHolder

    /** A screen outside the main one opens as an activity, for a result when a code is given. */
    override fun startActivityWithIntent(intent: Intent, requestCode: Int?) {
        if (requestCode == null) (this as Fragment).startActivity(intent) else (this as Fragment).startActivityForResult(intent, requestCode)
    }

    override fun onRouteChanged(name: String) {
        // Delegates to the router, which pops this host's back stack to the entry with the given
        // name.
        mainNavigator.popBackStackTo(name, navigationHost())
    }

    override fun onFragmentNavigation(child: Fragment, tag: String, typeTransaction: TransactionType) {
        // TransactionNone goes to replaceChildWithBackStack and TransactionDefault goes to
        // replaceChildFragment. Any other type, such as BackStackTransaction, throws
        // UnsupportedTransaction.
        when (typeTransaction) {
            is TransactionType.TransactionNone ->
                mainNavigator.replaceChildWithBackStack(child, tag, navigationHost(), containerId = R.id.mainContainer)
            is TransactionType.TransactionDefault ->
                mainNavigator.replaceChildFragment(child, tag, navigationHost(), R.id.mainContainer)
            else -> throw UnsupportedTransaction()
        }
    }

    override fun onNavigationData(navigationData: NavigationData) {
        // Throws ClassCastException when the data is not a ToastNavigationData. The three steps
        // run in this order: store the toast, replace the tips child, then pop the top entry.
        provideTipsDataHolder().setToastData(navigationData.data as ToastNavigationData)
        mainNavigator.replaceTipsChild(navigationHost())
        mainNavigator.popBackStack(navigationHost())
    }

    override fun onFullScreenDialogNavigation(dialog: BaseDialog, tag: String, recipient: ActivityResultHandler?) {
        // Explicitly picks NavigationListener's implementation for this interface.
        super<NavigationListener>.onFullScreenDialogNavigation(dialog, tag, recipient)
    }

    override fun onNavigationAction(actionType: NavigationActionType) {
        super<NavigationListener>.onNavigationAction(actionType)
    }
}
