package com.ixdezo.tv.ui.auth.anonymous_pop_up

/** Whether the prompt to sign in over an anonymous session is to be shown on the next Back. */
class AnonymousPopUpManager {
    var shouldShow: Boolean = false

    fun setShowing(showing: Boolean) {
        shouldShow = showing
    }
}
