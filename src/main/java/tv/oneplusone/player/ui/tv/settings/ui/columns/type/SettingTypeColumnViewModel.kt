package tv.oneplusone.player.ui.tv.settings.ui.columns.type

import app.player.settings.interactor.PlayerSettingsInteractor
import app.settings.ui.SettingsPreviewBuilder
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tv.oneplusone.player.ui.tv.settings.ui.columns.base.BaseSettingsViewModel
import tv.oneplusone.player.ui.tv.settings.ui.model.GeneralStateHolder
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsGeneralUiState
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview

@HiltViewModel(assistedFactory = SettingTypeColumnViewModel.Factory::class)
internal class SettingTypeColumnViewModel @AssistedInject constructor(
    settingsInteractor: PlayerSettingsInteractor,
    settingsUIMapper: SettingsPreviewBuilder,
    @Assisted generalStateHolder: GeneralStateHolder,
) : BaseSettingsViewModel<SettingsTypeState, SettingsPreview.TypePreview>(
    settingsInteractor = settingsInteractor,
    settingsUIMapper = settingsUIMapper,
    generalStateHolder = generalStateHolder,
) {

    @AssistedFactory
    interface Factory {
        fun create(generalStateHolder: GeneralStateHolder): SettingTypeColumnViewModel
    }

    /**
     * Focus follows the matching id. A non-null preview also moves selection to it, and null
     * clears focus but keeps each item's selected flag. For items a(selected) and b: selecting b
     * makes b focused and selected and a neither; null then leaves b selected and nothing focused.
     */
    fun selectPreview(preview: SettingsPreview.TypePreview?) {
        val updatedState: SettingsTypeState = ((mutableViewState.value as? SettingsTypeState.Ready)?.let { state ->
            state.copy(
                list = state.list.map {
                    val selected = preview?.id == it.id
                    it.copy(focused = selected, selected = if (preview == null) it.isSelected else selected)
                },
            )
        } ?: mutableViewState.value)
        // Before Ready the list is untouched, but the general state is still updated. The cast
        // assumes withState keeps the SettingsTypeState type.
        mutableViewState.value = updatedState.withState(
            generalUiState = updatedState.generalUiState?.let {
                // A null preview keeps the previously focused type.
                val newFocused = preview ?: updatedState.generalUiState?.focusedType
                it.withFocusedType(newFocused)
            },
        ) as SettingsTypeState
    }

    override fun createStateFromList(generalState: SettingsGeneralUiState?, list: List<SettingsPreview.TypePreview>): SettingsTypeState =
        SettingsTypeState.Ready(generalUiState = generalState, list = list)

    override val settingsFlow: Flow<List<SettingsPreview.TypePreview>>
        get() = settingsInteractor.observeVariants()
            .map { variants ->
                val stateSnapshot = mutableViewState.value as? SettingsTypeState.Ready
                // Rebuilding reads the current Ready snapshot so the existing selection survives
                // new variants. Before Ready it is null.
                settingsUIMapper.buildTypes(variants, selectedPreview = stateSnapshot?.findSelectedPreview())
            }

    override fun hasLoadedState(state: SettingsTypeState): Boolean = state is SettingsTypeState.Ready

    override fun createInitialState(): SettingsTypeState = SettingsTypeState.Initial2(null)

    /**
     * Precondition: state must be Ready, otherwise the cast throws.
     */
    override fun updateStateWithList(
        state: SettingsTypeState,
        items: List<SettingsPreview.TypePreview>,
    ): SettingsTypeState = (state as SettingsTypeState.Ready).copy(list = items)
}
