package com.ixdezo.tv.ui.auth.anonymous_pop_up

/** Whether the prompt to sign in over an anonymous session is to be shown on the next Back. */
class AnonymousPopUpManager {
    var shouldShow: Boolean = false

    /** True while the pop-up has asked for the sign-in and waits for it to open. */
    var isLoading: Boolean = false
        private set

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    fun setShowing(showing: Boolean) {
        shouldShow = showing
    }
}
