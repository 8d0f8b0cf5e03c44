/*
 * Effects the splash screen emits: navigate with a prepared intent, report a connection or server
 * problem (the latter with an error code), or stay idle.
 */
package com.ixdezo.tv.ui.splashscreen

import android.content.Intent
import navigation.destination.ActionEvent

sealed class SplashEffect : ActionEvent {
    data class NavigateToMain(val navigationIntent: Intent) : SplashEffect()
    data class ShowConnectionProblem(val type: Byte) : SplashEffect()
    data class ShowServerProblem(val type: Byte, val errorCode: Int) : SplashEffect()
    object Idle : SplashEffect()
}
