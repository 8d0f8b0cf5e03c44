package screenevents

import com.ixdezo.tv.navigation.NavigationData
import navigation.destination.ActionEvent

/** A request to go to a destination described by navigation data. */
sealed class RouteEvent : ActionEvent {
    data class Navigate(val destination: NavigationData) : RouteEvent()
}
