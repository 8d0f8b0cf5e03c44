package navigation.router

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A screen that hosts navigation (the main screen, the sign-in dialog): the fragment manager the
 * screens it opens are placed in, its own child fragment manager.
 */
interface FragmentManagerHost {
    fun navigationHost(): FragmentManager = (this as Fragment).childFragmentManager
}
