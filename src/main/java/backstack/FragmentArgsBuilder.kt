package backstack

import androidx.fragment.app.Fragment

/** A screen that hands its fragment, and the tag it goes on the back stack under, to the router. */
interface FragmentArgsBuilder {
    fun getFragment(): Fragment

    /** The back stack tag; by default the fragment's own string. */
    fun getBackStackTag(): String = getFragment().toString()

    /** The tag the fragment is shown under. */
    val fragmentTag: String get() = getBackStackTag()
}
