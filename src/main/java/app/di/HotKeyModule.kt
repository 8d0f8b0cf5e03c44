/*
 * Builds hot key interceptors for a fragment by wrapping it in a LiveHotKeyInterceptor.
 */
package app.di

import androidx.fragment.app.Fragment
import com.ixdezo.tv.ui.live.control.LiveHotKeyInterceptor
import hotkey.HotKeyEventListener
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor

internal class HotKeyModule {

    /**
     * The cast requires the fragment to implement HotKeyEventListener; any other fragment throws
     * ClassCastException here.
     */
    fun provideLiveHotKeyInterceptor(fragment: Fragment): HotKeyInterceptor {
        return LiveHotKeyInterceptor(fragment as HotKeyEventListener)
    }

    fun provideHotKeyInterceptor(fragment: Fragment): HotKeyInterceptor {
        return LiveHotKeyInterceptor(fragment as HotKeyEventListener)
    }
}
