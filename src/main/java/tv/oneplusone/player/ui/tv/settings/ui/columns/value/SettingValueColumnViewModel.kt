/*
 * Drives the value column of the TV settings screen: it rebuilds the option previews whenever its
 * own state, the available variants or the current playback settings change. It tracks which
 * option has focus and writes a chosen value through the settings interactor. The overrides below
 * turn a built list into a Ready state or update the existing one.
 */
package tv.oneplusone.player.ui.tv.settings.ui.columns.value

import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import app.player.settings.interactor.PlayerSettingsInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.settings.ui.SettingsPreviewBuilder
import tv.oneplusone.player.ui.tv.settings.ui.columns.base.BaseSettingsViewModel
import tv.oneplusone.player.ui.tv.settings.ui.model.GeneralStateHolder
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsGeneralUIState as SettingsGeneralUiState
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview

@HiltViewModel(assistedFactory = SettingValueColumnViewModel.Factory::class)
class SettingValueColumnViewModel @AssistedInject constructor(
    settingsInteractor: PlayerSettingsInteractor,
    settingsPreviewBuilder: SettingsPreviewBuilder,
    @Assisted generalStateHolder: GeneralStateHolder,
) : BaseSettingsViewModel<ValueColumnState, SettingsPreview.ValuePreview>( settingsInteractor, settingsPreviewBuilder, generalStateHolder ) {
    /**
     * Each access builds a new combined flow. It emits an empty list while no type is focused.
     * Otherwise it hands buildOptions the focused type, the variants, the selected settings and
     * the focused item of a Ready list, or null in any other state.
     */
    override val settingsFlow: Flow<List<SettingsPreview.ValuePreview>>
        get() = combine(
            mutableViewState,
            settingsInteractor.getSettingsVariantsFlow(),
            settingsInteractor.observePlaybackSettings(),
        ) { state, variants, selected ->
            val typePreview = state.generalUIState?.focusedType ?: return@combine emptyList()
            val valuePreview = (state as? ValueColumnState.Ready)?.list?.firstOrNull { it.isFocused }

            settingsPreviewBuilder.buildOptions( typePreview, variants, valuePreview, selected )
        }

    fun selectValue(valuePreview: SettingsPreview.ValuePreview?) {
        (mutableViewState.value as? ValueColumnState.Ready)?.let { state ->
            val list = state.list.map { it.copy(focused = valuePreview?.id == it.id) }
            mutableViewState.value = state.copy(list = list)
        }
    }

    fun onSelected( valuePreview: SettingsPreview.ValuePreview? ) {
        // Returns without writing when no type is focused.
        val currentSelectedTypeId = mutableViewState.value.generalUIState?.focusedType?.id ?: return

        viewModelScope.launch(Dispatchers.Main) {
            settingsInteractor.setSetting(
                currentSelectedTypeId,
                valuePreview?.id ?: return@launch
            )
        }
    }

    override fun hasLoadedState(state: ValueColumnState): Boolean = state is ValueColumnState.Ready

    /**
     * The cast throws ClassCastException for any state other than Ready. hasLoadedState reports
     * whether that cast holds.
     */
    override fun updateStateWithList(
        state: ValueColumnState,
        items: List<SettingsPreview.ValuePreview>,
    ): ValueColumnState.Ready = (state as ValueColumnState.Ready).copy(list = items)

    override fun createStateFromList(
        generalUiState: SettingsGeneralUiState?,
        items: List<SettingsPreview.ValuePreview>,
    ): ValueColumnState.Ready = ValueColumnState.Ready(
        generalUIState = generalUiState,
        list = items,
    )

    /**
     * With a null general UI state, settingsFlow yields an empty list for this state.
     */
    override fun createInitialState(): ValueColumnState = ValueColumnState.InitialState( null )

    /**
     * Hilt builds the view model through this factory, so the GeneralStateHolder is passed in at
     * creation rather than injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(generalStateHolder: GeneralStateHolder): SettingValueColumnViewModel
    }
}
