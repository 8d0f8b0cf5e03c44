package resultreceiver

import com.ixdezo.tv.navigation.NavigationData

/** A detail fragment that takes activity and playback results from HomeContentNavigation. */
interface NavigationResultReceiver {
    fun onNavigationResult(data: NavigationData)
}
