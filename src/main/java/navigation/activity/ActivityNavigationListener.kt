package navigation.activity

import navigation.router.FragmentManagerHost
import tv.oneplusone.ui.tv.navigation.models.LivePlaybackBackPressedEvents

/**
 * A player screen's own navigation: the back events its player sends up, and the host the banners
 * it shows open their screens in (null while it has none).
 */
interface ActivityNavigationListener {
    fun onBackPressedEvent(events: LivePlaybackBackPressedEvents)

    fun getManagerProvider(): FragmentManagerHost?
}
