package com.ixdezo.tv.base

import auth.AuthState

/** Hears the later, changed sign-in states a presenter observes (BasePresenter.setPresenter). */
interface AuthStateListener {
    fun onAuthStateChanged(authState: AuthState)
}
