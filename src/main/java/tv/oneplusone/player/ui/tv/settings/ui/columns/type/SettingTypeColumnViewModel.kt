/*
 * Holds the type column's state, a list of type previews plus the shared general UI state, which
 * moves from Initial to Ready as settings variants arrive. The overrides give the base class the
 * initial state, the list flow, and the ways to build a Ready state or update its list.
 * selectPreview rewrites the focus and selection flags and the general focused type in response to
 * the fragment's focus changes.
 */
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
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsGeneralUIState as SettingsGeneralUiState
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview

@HiltViewModel(assistedFactory = SettingTypeColumnViewModel.Factory::class)
internal class SettingTypeColumnViewModel @AssistedInject constructor(
    settingsInteractor: PlayerSettingsInteractor,
    settingsPreviewBuilder: SettingsPreviewBuilder,
    @Assisted generalStateHolder: GeneralStateHolder,
) : BaseSettingsViewModel<TypeColumnState, SettingsPreview.TypePreview>(
    settingsInteractor = settingsInteractor,
    settingsPreviewBuilder = settingsPreviewBuilder,
    generalStateHolder = generalStateHolder,
) {

    /**
     * Hilt injects the interactor and the preview builder, and the fragment supplies the general
     * state holder at creation through this factory.
     */
    @AssistedFactory
    interface Factory {
        fun create(generalStateHolder: GeneralStateHolder): SettingTypeColumnViewModel
    }

    fun selectPreview(preview: SettingsPreview.TypePreview?) {
        val updatedState: TypeColumnState = ((mutableViewState.value as? TypeColumnState.Ready)?.let { state ->
            state.copy(
                list = state.list.map {
                    // For example, with items A and B and preview B, A becomes focused=false,
                    // selected=false and B becomes focused=true, selected=true. With a null
                    // preview every item loses focus but keeps its selected flag.
                    val selected = preview?.id == it.id
                    it.copy(focused = selected, selected = if (preview == null) it.isSelected else selected)
                },
            )
        } ?: mutableViewState.value)
        // Before Ready the list is untouched, but the general state is still updated. The cast
        // assumes withState keeps the TypeColumnState type.
        mutableViewState.value = updatedState.withState(
            generalUiState = updatedState.generalUIState?.let {
                // A null preview keeps the previous focusedType instead of clearing it.
                val newFocused = preview ?: updatedState.generalUIState?.focusedType
                it.copy(focusedType = newFocused)
            },
        ) as TypeColumnState
    }

    override fun createStateFromList(generalState: SettingsGeneralUiState?, list: List<SettingsPreview.TypePreview>): TypeColumnState =
        TypeColumnState.Ready(generalUIState = generalState, list = list)

    override val settingsFlow: Flow<List<SettingsPreview.TypePreview>>
        get() = settingsInteractor.getSettingsVariantsFlow()
            .map { variants ->
                val stateSnapshot = mutableViewState.value as? TypeColumnState.Ready
                // Each emission of variants is rebuilt with whatever findSelectedPreview returns
                // for the current Ready state, or with null before Ready.
                settingsPreviewBuilder.buildTypes(variants, preview = stateSnapshot?.findSelectedPreview())
            }

    override fun hasLoadedState(state: TypeColumnState): Boolean = state is TypeColumnState.Ready

    override fun createInitialState(): TypeColumnState = TypeColumnState.Initial(null)

    /**
     * Valid only for a Ready state. An Initial state fails the cast with ClassCastException, and
     * hasLoadedState tells the two apart.
     */
    override fun updateStateWithList(
        state: TypeColumnState,
        items: List<SettingsPreview.TypePreview>,
    ): TypeColumnState = (state as TypeColumnState.Ready).copy(list = items)
}
