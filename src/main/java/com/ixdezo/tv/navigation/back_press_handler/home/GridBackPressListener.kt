package com.ixdezo.tv.navigation.back_press_handler.home

/** The home grid on screen: answers whether a Back press may leave it. */
fun interface GridBackPressListener {
    fun shouldHandleBackPress(): Boolean
}
