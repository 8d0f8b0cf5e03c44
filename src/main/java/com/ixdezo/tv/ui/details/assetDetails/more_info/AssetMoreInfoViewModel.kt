package com.ixdezo.tv.ui.details.assetDetails.more_info

import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixdezo.tv.ui.details.assetDetails.more_info.navigation_models.AssetMoreInfoModel
import com.ixdezo.tv.ui.main.grid.util.TrailerStateHolder
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundViewState
import com.ixdezo.tv.util.manager.loader.Loader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The more-info screen's state: the model AssetMoreInfoFragment got in its "asset_more_info" argument. */
class AssetMoreInfoViewModel(
    private val handle: SavedStateHandle,
    /** The home screen's trailer player state (one for the app, as UiModule.provideGridUtil). */
    val trailerStateManager: TrailerStateHolder,
    /** The home screen's loader (this screen finishes it once shown). */
    val sendLoaderState: Loader,
) : ViewModel() {

    private val states = MutableStateFlow<AssetMoreInfoState>(AssetMoreInfoState.InitialState)
    val moreInfoStates: StateFlow<AssetMoreInfoState> = states.asStateFlow()

    val homeBackgroundLiveData = MutableLiveData<HomeBackgroundViewState>()

    private val defaultFocus = FocusRequester()

    /** Shows the argument's model; stays initial when the screen was opened without one. */
    fun setVodMoreInfoModel() {
        handle.get<AssetMoreInfoModel>("asset_more_info")?.let { states.value = AssetMoreInfoState.DataState(it) }
    }

    /** Drops the shown model (the screen draws nothing until it is set again). */
    fun clearMoreInfoModel() {
        states.value = AssetMoreInfoState.InitialState
    }

    fun getDefaultElementToFocus(): FocusRequester = defaultFocus
}
