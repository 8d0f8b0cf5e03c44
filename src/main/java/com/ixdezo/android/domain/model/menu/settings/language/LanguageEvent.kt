package com.ixdezo.android.domain.model.menu.settings.language

/** One-off events of the language screen. */
sealed class LanguageEvent {
    /** A new locale was applied; the app restarts to load it. */
    object RestartAppEvent : LanguageEvent()

    /** The picked language is the current one. */
    object DisableApplyButton : LanguageEvent()

    /** The picked language differs from the current one. */
    object EnableApplyButton : LanguageEvent()
}
