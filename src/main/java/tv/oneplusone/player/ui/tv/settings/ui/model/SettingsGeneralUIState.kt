/*
 * Holds the general settings screen state: the focused type preview, or null when none is focused.
 */
package tv.oneplusone.player.ui.tv.settings.ui.model

data class SettingsGeneralUIState(
    val focusedType: SettingsPreview.TypePreview?
)
