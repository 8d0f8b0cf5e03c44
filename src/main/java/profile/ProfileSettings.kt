package profile

/**
 * A screen's part in a change of profile: the screen names how its content goes away when the
 * profile changes (screens that keep no per-profile state take NoTransitionListener). Screens that
 * show profile settings are ProfileSettingsContracts.
 */
interface ProfileSettings {
    interface ProfileSettingsContract

    interface TransitionListener : ProfileSettingsContract
}
