package com.ixdezo.tv.navigation.back_press_handler.home

/** A home screen (grid, gallery) that handles Back itself; true when the press was consumed. */
interface HomeBackPressHandler {
    fun handleBackPressed(): Boolean
}
