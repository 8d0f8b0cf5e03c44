/*
 * Base view model for a settings column that collects a subclass-supplied item flow on the IO
 * dispatcher and turns each emitted list into column state T. It builds that state fresh until
 * hasLoadedState reports true and updates the existing state after that. It also mirrors the
 * column's general state and the shared GeneralStateHolder flow in both directions.
 */
package tv.oneplusone.player.ui.tv.settings.ui.columns.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player.settings.interactor.PlayerSettingsInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.settings.ui.SettingsPreviewBuilder
import tv.oneplusone.player.ui.tv.settings.ui.model.GeneralStateHolder
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsGeneralUIState as SettingsGeneralUiState

abstract class BaseSettingsViewModel<T : SettingsColumn, I>(
	protected val settingsInteractor: PlayerSettingsInteractor,
	protected val settingsPreviewBuilder: SettingsPreviewBuilder,
	generalStateHolder: GeneralStateHolder
): ViewModel() {

	protected abstract val settingsFlow: Flow<List<I>>

	/**
	 * Evaluated during base construction, so createInitialState runs before subclass properties
	 * are initialized.
	 */
	protected val mutableViewState: MutableStateFlow<T> = MutableStateFlow(createInitialState())
	val viewState: StateFlow<T> get() = mutableViewState

	init {
		// Синхронизируем GeneralState
		syncGeneralStateWithViewModel(generalStateHolder.getGeneralStateFlow(), mutableViewState)

		viewModelScope
			.launch {
				settingsFlow.flowOn(Dispatchers.IO).collect { list ->
					updateState(list)
				}
			}
	}

	// -------------------------------
	// Создание UI модели из списка items

	protected abstract fun createInitialState(): T
	protected abstract fun hasLoadedState(state: T): Boolean
	protected abstract fun createStateFromList(generalState: SettingsGeneralUiState?, list: List<I>): T
	protected abstract fun updateStateWithList(state: T, list: List<I>): T

	private fun updateState(list: List<I>) {
		// Обновляем модель
		val oldState = mutableViewState.value
		// The first list builds state from scratch and carries over any general state already
		// synced in, while later lists patch the loaded state.
		val newState = if (hasLoadedState(oldState)) {
			updateStateWithList(oldState, list)
		} else {
			createStateFromList(oldState.getGeneralState(), list)
		}

		// Как только флоу производит обновление - применяем
		if (mutableViewState.value != newState) mutableViewState.value = newState
	}

	fun syncGeneralStateWithViewModel(first: MutableStateFlow<SettingsGeneralUiState>, second: MutableStateFlow<T>) {
		// Изменения в одном стейте транслируем в другой:

		// GeneralUiState -> SettingsColumn
		viewModelScope
			.launch {
				// Equality checks on both sides stop an echo: a holder change written into the
				// column comes back through the second collector already equal to first.value, so
				// nothing is written again.
				first
					.collect { generalState ->
						if (second.value.getGeneralState() != generalState) {
							// Assumes withState returns the same column type T.
							@Suppress("UNCHECKED_CAST")
							second.value = second.value.withState(generalState) as T
						}
					}
			}
		// SettingsColumn -> GeneralUiState
		viewModelScope
			.launch {
				second.collect { state ->
					val newGeneralState = state.getGeneralState()
					// A column whose general state is null never overwrites the holder.
					if (first.value != state.getGeneralState() && newGeneralState != null) {
						first.value = newGeneralState
					}
				}
			}
	}
}
