package routing

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.router.AbstractRouter
import com.ixdezo.tv.R
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.navigation.NavigationData
import com.ixdezo.tv.ui.result.ActivityResultContractsType
import tv.oneplusone.core.ui.tv.navigation.DialogResultListener

/**
 * Base of the routers that serve a host screen: the host attaches itself as router listener (it
 * shows dialogs and launches screens for results), and the screen holding the content pane
 * attaches itself as child router listener, whose child fragment manager the child router fills.
 */
abstract class BaseRouter(crashInfoHelper: CrashInfoHelper) : AbstractRouter(crashInfoHelper) {
    private var childPane: Fragment? = null
    private var currentAreaUuid: String = "AreaId.Section.UNDEFINED"

    /** The uuid of the content area the router shows now; undefined until one is selected. */
    fun getCurrentAreaUuid(): String = currentAreaUuid

    fun setCurrentAreaUuid(uuid: String) {
        currentAreaUuid = uuid
    }

    /** The screen holding the content pane; each screen the child router commits goes to onFragmentAttached. */
    fun setChildRouterListener(routerListener: Fragment?) {
        childPane = routerListener
    }

    /** A router over the child pane's fragments, or null while no pane is attached or it is not added. */
    fun getChildRouter(): ChildRouter? =
        childPane?.takeIf { it.isAdded }?.let { ChildRouter(it.childFragmentManager) }

    interface RouterListener {
        fun showDialog(dialog: DialogFragment, dialogTag: String, dialogResultListener: DialogResultListener? = null)

        fun showDialogForResult(screen: DialogFragment, tag: String, onResultListener: DialogResultListener? = null)

        fun launchForResult(navigationData: NavigationData, type: ActivityResultContractsType)
    }

    /** Adds or replaces screens in the child pane's container, each under its tag, and reports each to onFragmentAttached. */
    inner class ChildRouter(
        private val fragmentManager: FragmentManager,
        private val containerId: Int = R.id.menu_container,
    ) {
        /** Added over the current screen; on the back stack under its tag unless told otherwise. */
        fun addFragment(fragment: Fragment, tag: String, isAddToBackStack: Boolean = true) {
            if (fragmentManager.isStateSaved()) return
            // A screen gives the focus back, once closed, to the view that opened it (asked twice: a list item entered
            // from outside hands the focus to its first button).
            val opener = childPane?.view?.rootView?.findFocus()
            // The area's own screen under it, and the screen it covers in the container, take no focus while the screen shows (keys stay with the screen on top).
            val covered = listOfNotNull(childPane?.view?.findViewById<ViewGroup>(R.id.fl_detail_menu), fragmentManager.findFragmentById(containerId)?.view as? ViewGroup)
            val coveredFocusability = covered.map { it.descendantFocusability }
            covered.forEach { it.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS }
            fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    covered.zip(coveredFocusability).forEach { (view, focusability) -> view.descendantFocusability = focusability }
                    opener?.post { opener.requestFocus(); opener.requestFocus() }
                }
            })
            fragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                add(containerId, fragment, tag)
                if (isAddToBackStack) addToBackStack(tag)
                commit()
            }
            onFragmentAttached(fragment)
        }

        /** Takes the current screen's place, on the back stack under its tag. */
        fun replaceFragment(fragment: Fragment, tag: String) {
            if (fragmentManager.isStateSaved()) return
            fragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                replace(containerId, fragment, tag)
                addToBackStack(tag)
                commit()
            }
            onFragmentAttached(fragment)
        }
    }
}
