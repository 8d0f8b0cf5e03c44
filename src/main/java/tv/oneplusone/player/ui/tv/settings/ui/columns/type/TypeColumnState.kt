/*
 * Holds the state of the type column: Initial carries only the general UI state, while Ready also
 * carries the list of type previews. withState returns a fresh instance of the same variant, so an
 * Initial state stays Initial and a Ready state keeps its list.
 */
package tv.oneplusone.player.ui.tv.settings.ui.columns.type

import tv.oneplusone.player.ui.tv.settings.ui.columns.base.SettingsColumn
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsGeneralUIState as SettingsGeneralUiState
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview

sealed class TypeColumnState(override val generalUIState: SettingsGeneralUiState?) : SettingsColumn {
    class Initial(generalUIState: SettingsGeneralUiState?) : TypeColumnState(generalUIState) {
        override fun withState(generalUiState: SettingsGeneralUiState?): SettingsColumn {
            return Initial(generalUiState)
        }
    }

    data class Ready(
        override val generalUIState: SettingsGeneralUiState?,
        val list: List<SettingsPreview.TypePreview>,
    ) : TypeColumnState(generalUIState) {
        override fun withState(generalUiState: SettingsGeneralUiState?): SettingsColumn {
            return Ready(generalUiState, list)
        }

        /**
         * Returns the first preview flagged as selected, or null when no preview is flagged or the
         * list is empty.
         */
        fun findSelectedPreview(): SettingsPreview.TypePreview? {
            return list.find {
                it.isSelected
            }
        }
    }
}
