package router

import com.ixdezo.tv.navigation.NavigationData

/** What a screen host does for the screens it holds besides their own contract: shows the toasts they ask for. */
interface Router {
    fun showToast(navigationData: NavigationData)
}
