package tv.oneplusone.player.ui.tv.settings.ui.model

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The general state the settings pager shares between its columns: each column's view model
 * syncs its own copy with this flow both ways.
 */
class GeneralStateHolder {
    private val generalState = MutableStateFlow(SettingsGeneralUIState(null))

    fun getGeneralStateFlow(): MutableStateFlow<SettingsGeneralUIState> = generalState
}
