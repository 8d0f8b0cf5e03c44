/*
 * Screen-level ActionEvent cases; DefaultEvent instances compare by identity, while the other
 * three are singletons.
 */
package app.navigation

import navigation.destination.ActionEvent

sealed class ScreenEvent : ActionEvent {
    class DefaultEvent : ScreenEvent()
    data object EmptyEvent : ScreenEvent()
    data object AskPinCode : ScreenEvent()
    data object OpenLogin : ScreenEvent()
}
