package com.ixdezo.tv.ui.live.new_epg.tips

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** One tip to show: its text and how long it stays, 7 s unless said. */
data class Tip(val message: String, val duration: Long = 7000)

/** What the tips container shows; no tip by default. */
data class TipsUiState(val tip: Tip? = null)

/** Hands the EPG's tips to [TipsContainer]. */
class TipsViewModel : ViewModel() {
    private val mutableTipUiState = MutableLiveData(TipsUiState())
    val tipUiState: LiveData<TipsUiState> = mutableTipUiState

    fun showTip(message: String, duration: Long = 7000) {
        mutableTipUiState.value = TipsUiState(Tip(message, duration))
    }
}
