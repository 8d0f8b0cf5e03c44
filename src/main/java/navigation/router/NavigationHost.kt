package navigation.router

import androidx.fragment.app.FragmentManager

/** The screen that holds the sign-in screens' stack; null while it has none. */
interface NavigationHost {
    val fragmentManager: FragmentManager?
}
