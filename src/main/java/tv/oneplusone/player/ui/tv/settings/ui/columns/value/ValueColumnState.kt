/*
 * Models the value column as either an initial state with no options or a Ready state that holds
 * option previews. Each variant passes its general UI state to the base constructor. withState
 * returns a new state with the general state replaced, and Ready keeps its list.
 */
package tv.oneplusone.player.ui.tv.settings.ui.columns.value

import tv.oneplusone.player.ui.tv.settings.ui.columns.base.SettingsColumn
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsGeneralUIState as SettingsGeneralUiState
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview

sealed class ValueColumnState(
    private val baseGeneralUIState: SettingsGeneralUiState?,
) : SettingsColumn {
    abstract override val generalUIState: SettingsGeneralUiState?

    data class Ready(
        override val generalUIState: SettingsGeneralUiState?,
        val list: List<SettingsPreview.ValuePreview>,
    ) : ValueColumnState(generalUIState) {
        override fun withState(uiState: SettingsGeneralUiState?): SettingsColumn =
            copy(generalUIState = uiState)
    }

    class InitialState(
        override val generalUIState: SettingsGeneralUiState?,
    ) : ValueColumnState(generalUIState) {
        override fun withState(uiState: SettingsGeneralUiState?): SettingsColumn =
            InitialState(uiState)
    }
}
