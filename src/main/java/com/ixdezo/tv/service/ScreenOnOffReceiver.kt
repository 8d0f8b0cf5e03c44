/*
 * Forwards screen-on and screen-off broadcasts to the injected platform use case and ignores every
 * other action.
 */
package com.ixdezo.tv.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixdezo.tv.usecase.PlatformRelatedUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ScreenOnOffReceiver : BroadcastReceiver() {
    @Inject
    lateinit var platformRelatedUseCase: PlatformRelatedUseCase


    override fun onReceive(context: Context, intent: Intent) {
        // Each constant is checked in turn, so an intent with a null or other action makes no
        // call.
        if (intent.action == Intent.ACTION_SCREEN_OFF) {
            platformRelatedUseCase.onScreenOff()
        } else if (intent.action == Intent.ACTION_SCREEN_ON) {
            platformRelatedUseCase.onScreenOn()
        }

    }

}
