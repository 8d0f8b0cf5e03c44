package host

import androidx.fragment.app.Fragment

/** A screen the home content hosts: the fragment itself and the tag it is kept under on the back stack. */
interface HostFragmentHolder {
    val hostFragment: Fragment
    val backStackTag: String
}
