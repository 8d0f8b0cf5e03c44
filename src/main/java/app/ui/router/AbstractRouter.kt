/*
 * Base for routers that run fragment transactions on a FragmentManager passed in by the caller and
 * log each step under one tag. The two replace methods hand the destination deque to the crash
 * helper's navigation tracker, push the new tag onto the deque, commit the transaction and then
 * call the onFragmentAttached hook. Hosts attach through routerListener, which has no fixed type,
 * and through childRouterListener, which receives result-listener registrations. The nested
 * listener interfaces and TransactionType describe the callbacks and transaction kinds that hosts
 * implement.
 */
package app.ui.router

import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.tv.R
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.navigation.NavigationActionType
import com.ixdezo.tv.navigation.NavigationData
import com.ixdezo.tv.ui.catfish.ui.AbstractCatfishFragment
import com.ixdezo.tv.base.dialog.BaseDialog
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog
import com.ixdezo.tv.ui.profile.subscription.purchase.info.InfoDialog
import qrcode.dialog.AccountReplenishmentQRCodeDialog
import com.ixdezo.tv.ui.result.ActivityResultContractsType
import com.ixdezo.tv.ui.result.ActivityResultHandler
import meltadex.BaseRightMeltaDex
import toast.BaseToastDialogFragment
import toast.ToastDialogFragment
import com.ixdezo.tv.ui.verification.AgeVerificationListener
import logging.Logger
import com.ixdezo.tv.util.manager.loader.Loader
import java.util.Deque
import java.util.LinkedList
import tv.oneplusone.qr_code.models.QRCodeScreenType

/**
 * crashInfoHelper supplies the navigation tracker that sees the destination deque before each
 * replace.
 */
abstract class AbstractRouter(private val crashInfoHelper: CrashInfoHelper) {

    /**
     * Declared lateinit, so reading it before a subclass or host assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loaderManager: Loader
    /**
     * Used as the back-stack entry name in replaceChildFragment, so every child replaced under one
     * menu shares this name.
     */
    var lastAttachedMenuTag: String = "AreaId.Section.UNDEFINED"
    var routerListener: Any? = null

    /** The attached host, or null, for the routers and hosts that call it as a method. */
    @JvmName("currentRouterListener")
    fun getRouterListener(): Any? = routerListener

    /**
     * The routerListener property already produces JVM methods named getRouterListener and
     * setRouterListener, so these explicit functions need different JVM names to avoid a signature
     * clash.
     */
    @JvmName("attachRouterListener")
    fun setRouterListener(listener: Any?) {
        routerListener = listener
    }
    /**
     * When this is null, registerChildResultListener does nothing.
     */
    var childRouterListener: ChildRouterListener? = null

    /**
     * Used as a stack: push adds at the head, so the newest destination tag comes first.
     */
    private val destinationQue: Deque<String> = LinkedList()

    /**
     * Wraps an inner replenishment dialog that holds the balance inside the QR-code dialog shell
     * for the account-replenishment screen.
     */
    protected fun createAccountReplenishmentDialog(balance: String): AbstractQRCodeDialog =
        AbstractQRCodeDialog.newInstance(
            qrCodeScreenType = QRCodeScreenType.AccountReplenishment,
            dialog = AccountReplenishmentQRCodeDialog.newInstance(AccountReplenishmentDialogData(balance = balance))
        )

    protected fun createInfoDialog(assetType: Asset.AssetType): InfoDialog {
        // Only LIVE_CHANNEL gets the channel message; every other asset type gets the asset
        // message.
        return if (assetType == Asset.AssetType.LIVE_CHANNEL) {
            InfoDialog.newInstance("channel error not package included", false)
        } else {
            InfoDialog.newInstance("asset error not package included", false)
        }
    }

    /**
     * Called after replaceChildFragment and replaceChildWithBackStack commit, but not by
     * addChildFragment or showCatfishFragment.
     */
    open fun onFragmentAttached(attachedFragment: Fragment) {
        // do nothing
    }

    fun showCatfishFragment(
        fragment: AbstractCatfishFragment<*>,
        fragmentManager: FragmentManager,
        catfishActionListener: AgeVerificationListener,
        containerId: Int
    ) {
        // Detaching the callback from the fragment currently in the container stops the outgoing
        // screen from reporting to the listener before the new one is attached.
        val previousFragment = fragmentManager.findFragmentById(containerId)
        (previousFragment as? AbstractCatfishFragment<*>)?.attachCallback(null)
        fragment.attachCallback(catfishActionListener)
        // The fragment's class simple name serves as the tag, and no back-stack entry is added, so
        // back does not return to the previous catfish screen.
        fragmentManager.beginTransaction()
            .replace(
                containerId,
                fragment,
                fragment::class.simpleName
            )
            .commit()
    }

    fun replaceChildFragment(
        fragment: Fragment,
        destinationTag: String,
        fragmentManager: FragmentManager,
        containerId: Int = R.id.menu_container
    ) {
        // The tracker receives the deque before the new tag is pushed, so it sees only earlier
        // destinations.
        crashInfoHelper.navigationTracker.restoreRootState(fragment, destinationQue)
        log("replace child. add: $destinationTag")
        // The tag is pushed before the state check, so it is recorded even when no transaction
        // follows.
        destinationQue.push(destinationTag)

        // Committing after the state is saved would throw IllegalStateException; returning here
        // skips both the transaction and onFragmentAttached.
        if (fragmentManager.isStateSaved()) return
        fragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            replace(containerId, fragment, destinationTag)
            // Because the entry is named after the menu rather than the destination,
            // popBackStackTo with the menu tag removes every child stacked under it.
            addToBackStack(lastAttachedMenuTag)
            commit()
        }

        onFragmentAttached(fragment)
    }

    fun replaceChildWithBackStack(
        fragment: Fragment,
        destinationTag: String,
        fragmentManager: FragmentManager,
        containerId: Int
    ) {
        crashInfoHelper.navigationTracker.restoreRootState(fragment, destinationQue)
        log("replace child. add: $destinationTag")
        destinationQue.push(destinationTag)
        // This synchronously removes any existing entry with this name and all entries above it.
        // For example, with stack A, B, C and tag B, it pops B and C, leaving A, and B is then
        // added again on top.
        fragmentManager.popBackStackImmediate(destinationTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            replace(containerId, fragment, destinationTag)
            addToBackStack(destinationTag)
            commit()
        }
        onFragmentAttached(fragment)
    }

    fun replaceTipsChild(
        fragmentManager: FragmentManager,
        containerId: Int = R.id.toast_holder
    ) {
        if (fragmentManager.isStateSaved()) return

        // A new toast fragment replaces whatever occupies the toast holder under one shared tag,
        // and no back-stack entry is added, so back never targets the toast.
        val toastFragment = ToastDialogFragment()
        fragmentManager.beginTransaction().apply {
            // The same slide animations serve for enter, exit, pop-enter and pop-exit.
            setCustomAnimations(R.anim.slide_toast_in, R.anim.slide_toast_out, R.anim.slide_toast_in, R.anim.slide_toast_out)
            setReorderingAllowed(true)
            replace(containerId, toastFragment, BaseToastDialogFragment.getDialogTag())
            commit()
        }
    }

    /**
     * Adds on top of the current fragment without removing it. Unlike the replace methods, it
     * leaves the destination deque untouched and does not call onFragmentAttached.
     */
    fun addChildFragment(
        fragment: Fragment,
        destinationTag: String,
        fragmentManager: FragmentManager,
        sharedElement: View? = null,
        containerId: Int = R.id.menu_container
    ) {
        log("add child. add: $destinationTag")
        fragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            add(containerId, fragment, destinationTag)
            addToBackStack(destinationTag)
            commit()
        }

    }

    fun registerChildResultListener(requestKey: String, listener: FragmentResultListener) {
        childRouterListener?.registerResultListener(requestKey, listener)
    }

    /**
     * findFragmentByTag matches the fragment tag, while popBackStack matches the entry name. This
     * only works where both were given the same string, as in addChildFragment.
     */
    fun popChildIfPresent(fragmentManager: FragmentManager, toFragmentTag: String) {
        val destinationFragment = fragmentManager.findFragmentByTag(toFragmentTag)
        if (destinationFragment != null) {
            // 1 is the value of POP_BACK_STACK_INCLUSIVE, so the named entry is removed together
            // with everything above it.
            fragmentManager.popBackStack(toFragmentTag, 1)
        }
    }

    /** Back one screen in the host's stack. */
    fun popBackStack(fragmentManager: FragmentManager) {
        fragmentManager.popBackStack()
    }

    fun popBackStackTo(name: String, fragmentManager: FragmentManager) {
        // Name must match a name passed to addToBackStack; the pop is queued and runs
        // asynchronously.
        fragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    companion object {
        /**
         * Every router shares the "Navigation" logger tag.
         */
        fun log(message: String) {
            Logger.tag("Navigation").log(message)
        }
    }

    /**
     * Only startActivityWithIntent must be implemented; every other callback defaults to a no-op,
     * so a host overrides just the events it handles.
     */
    interface NavigationListener {
        fun startActivityWithIntent(intent: Intent, requestCode: Int?)

        fun onNavigationAction(actionType: NavigationActionType) {
            // do nothing
        }

        fun onFullScreenDialogNavigation(
            dialog: BaseDialog,
            tag: String,
            resultHandler: ActivityResultHandler? = null
        ) {
            // do nothing
        }

        fun onFragmentNavigation(
            child: Fragment,
            tag: String,
            typeTransaction: TransactionType = TransactionType.TransactionDefault
        ) {
            // do nothing
        }

        fun onDialogShown(dialog: DialogFragment, tag: String) {
            // do nothing
        }

        fun onGenericDialogShown(dialog: BaseRightMeltaDex, tag: String) {
            // do nothing
        }

        fun onNavigationData(navigationData: NavigationData) {
            // do nothing
        }

        fun onRouteChanged(name: String) {
            // do nothing
        }

        fun onActivityResultNavigation(
            navigationData: NavigationData,
            type: ActivityResultContractsType
        ) {
            // do nothing
        }
    }

    /**
     * BackStackTransaction carries a back-press dispatcher and target tag per use, while
     * TransactionNone and TransactionDefault are singletons compared by identity.
     */
    sealed class TransactionType {
        class BackStackTransaction(
            val backPressDispatcher: OnBackPressedDispatcher,
            val toFragmentTag: String
        ) : TransactionType()

        object TransactionNone : TransactionType()

        object TransactionDefault : TransactionType()
    }

    /**
     * All members are abstract; the default arguments on onChildFragmentNavigation apply to
     * callers of the interface.
     */
    interface ChildRouterListener {

        fun registerResultListener(requestKey: String, listener: FragmentResultListener)

        fun onChildFragmentNavigation(
            fragment: Fragment,
            tag: String,
            transaction: TransactionType = TransactionType.TransactionDefault,
            addToBackStack: Boolean = true
        )

        fun onChildFragmentShown(fragment: Fragment, tag: String)

    }


}
