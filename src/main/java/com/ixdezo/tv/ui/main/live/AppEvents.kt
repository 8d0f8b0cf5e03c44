package com.ixdezo.tv.ui.main.live

/** App-wide events the home content screen reacts to on the event bus: restart the app, or none. */
sealed class AppEvents {
    data class DefaultEvent(val reason: String? = null) : AppEvents()

    data object EmptyEvent : AppEvents()
}
