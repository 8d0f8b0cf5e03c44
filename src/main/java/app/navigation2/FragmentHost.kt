/*
 * Router child listener that places fragments into the R.id.fr_fragment container of the host's
 * navigation fragment manager.
 */
package app.navigation2

import androidx.fragment.app.Fragment
import app.ui.router.AbstractRouter
import com.ixdezo.tv.R
import navigation.router.FragmentManagerHost

interface FragmentHost : AbstractRouter.ChildRouterListener {

    val fragmentManagerHost: FragmentManagerHost

    fun prepareFragment(child: Fragment, tag: String) = Unit

    fun addFragment(
        child: Fragment,
        tag: String,
        typeTransaction: AbstractRouter.TransactionType,
        allowReorder: Boolean
    ) {
        // Each call replaces the current fragment and records the transaction on the back stack
        // under the tag, so Back returns to the previous fragment. commit runs asynchronously.
        with(fragmentManagerHost.navigationHost().beginTransaction()) {
            setReorderingAllowed(true)
            replace(R.id.fr_fragment, child, tag)
            addToBackStack(tag)
            commit()
        }
    }
}
