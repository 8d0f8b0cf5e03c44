package com.ixdezo.tv.di

import com.ixdezo.tv.ui.live.PlayerEventLogger
import com.ixdezo.tv.util.UserLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The live TV part's objects (live playback, EPG, peltavio, sport), built once, on first use, from
 * [component]. Where the module that holds a provide method does not compile yet
 * (app.di3.LoggingModule), the method's body is repeated and named. The screens' inject(x)
 * functions join as the screens come into the build.
 */
class LiveGraph(private val component: AppComponent) {

    /** As app.di3.LoggingModule.provideUserLogger. */
    val userLogger: UserLogger by lazy { UserLogger(component.application) }

    /** As app.di3.LoggingModule.providePlayerEventLogger: its own IO scope. */
    val playerEventLogger: PlayerEventLogger by lazy {
        PlayerEventLogger(userLogger, CoroutineScope(SupervisorJob() + Dispatchers.IO))
    }
}
