package tv.oneplusone.player.ui.tv.settings.ui.columns.base

import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsGeneralUIState

/**
 * The state of one column of the player's settings: its own data plus the general state the
 * columns share (the focused setting type). withState swaps the general state, keeping the data.
 */
interface SettingsColumn {
    val generalUIState: SettingsGeneralUIState?

    fun getGeneralState(): SettingsGeneralUIState? = generalUIState

    fun withState(generalUiState: SettingsGeneralUIState?): SettingsColumn
}
