package com.ixdezo.tv.ui.live.new_epg.tips

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The tip to show next, if any: its text and how long it stays, in milliseconds. */
data class TipsUiState(val tip: Tip? = null) {
    data class Tip(val message: String, val duration: Long)
}

/** Holds the tips screen's state; TipsContainer shows each tip it emits. */
class TipsViewModel : ViewModel() {
    val tipUiState: LiveData<TipsUiState> = MutableLiveData(TipsUiState())
}
