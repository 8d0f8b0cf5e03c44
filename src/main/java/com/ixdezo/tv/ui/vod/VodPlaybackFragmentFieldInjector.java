/*
 * Static setters that each place one dependency into a VodPlaybackFragment field, with no null
 * checks. The field written follows the parameter type, not the method name. Two of the setters
 * take a HotKeyInterceptor but write different fields, so callers must choose between them by
 * method name.
 */
package com.ixdezo.tv.ui.vod;

import com.ixdezo.tv.navigation.playback.VodPlaybackNavigator;
import com.ixdezo.tv.ui.vod.auto_play_next_movie.manager.AutoPlayNextMovieTimeManager;
import com.ixdezo.tv.ui.vod.control.NextEpisodeViewDelegate;

import app.error.ToastErrorHandler;
import resources.ResourceProvider;
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor;

public abstract class VodPlaybackFragmentFieldInjector {
    public static void injectAutoPlayNextMovieTimeManager(VodPlaybackFragment instance, AutoPlayNextMovieTimeManager autoPlayNextMovieTimeManager) {
        instance.autoPlayNextMovieTimeManager = autoPlayNextMovieTimeManager;
    }

    /**
     * Stores the ToastErrorHandler in errorHandler.
     */
    public static void injectPlaybackTracker(VodPlaybackFragment instance, ToastErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    /**
     * Writes to hotKeyInterceptor. The other HotKeyInterceptor setter writes to keyInterceptor
     * instead.
     */
    public static void injectHotKeyInterceptor(VodPlaybackFragment instance, HotKeyInterceptor hotKeyInterceptor) {
        instance.hotKeyInterceptor = hotKeyInterceptor;
    }

    public static void injectVodPlaybackNavigator(VodPlaybackFragment instance, VodPlaybackNavigator navigator) {
        instance.navigator = navigator;
    }

    /**
     * The NextEpisodeViewDelegate goes into nextEpisodeViewDelegate.
     */
    public static void injectVodPlaybackControl(VodPlaybackFragment instance, NextEpisodeViewDelegate myDelegate) {
        instance.nextEpisodeViewDelegate = myDelegate;
    }

    /**
     * Same parameter type as injectHotKeyInterceptor, but the value goes into keyInterceptor, so
     * the two fields can hold different interceptors.
     */
    public static void injectBackHotKeyInterceptor(VodPlaybackFragment instance, HotKeyInterceptor backKeyInterceptor) {
        instance.keyInterceptor = backKeyInterceptor;
    }

    /**
     * Stores the ResourceProvider in configProvider.
     */
    public static void injectPlaybackService(VodPlaybackFragment instance, ResourceProvider configProvider) {
        instance.configProvider = configProvider;
    }
}
