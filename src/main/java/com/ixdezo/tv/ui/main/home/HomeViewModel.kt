/*
 * Holds the home screen's one action, which forwards a conditional pop to the menu stack
 * repository.
 */
package com.ixdezo.tv.ui.main.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import menustack.MenuStackDataRepository

class HomeViewModel(private val menuStackDataRepository: MenuStackDataRepository) :
    ViewModel() {

    fun popLastIfMoreThanOneAreas() {
        // The call runs on the main dispatcher and is cancelled when this ViewModel is cleared.
        viewModelScope.launch(Dispatchers.Main) {
            menuStackDataRepository.popLastIfMoreThanOneAreas()
        }
    }
}
