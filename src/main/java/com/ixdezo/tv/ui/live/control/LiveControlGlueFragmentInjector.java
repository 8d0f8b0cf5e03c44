/*
 * Static setters that write one dependency each into a field of LiveControlGlueFragment, storing
 * the argument as passed without checks. The setter names do not always match the field names they
 * write.
 */
package com.ixdezo.tv.ui.live.control;

import com.ixdezo.tv.base.crashhelper.CrashInfoHelper;

import app.freeaccess.FeatureToggleManager;

import player.controls.PlaybackControlsHolder;

import resources.ResourceProvider;

import config.timezone.TimeZoneProvider;

public abstract class LiveControlGlueFragmentInjector {
    
    public static void setCrashInfoHelper(LiveControlGlueFragment instance,
            CrashInfoHelper crashInfoHelper) {
        instance.crashInfoHelper = crashInfoHelper;
    }

    public static void setFeatureToggleManager(LiveControlGlueFragment instance,
            FeatureToggleManager featureToggleManager) {
        instance.featureToggleManager = featureToggleManager;
    }

    /**
     * The LiveProgramState argument is stored in playingProgramProgressTracker.
     */
    public static void setPlayingProgramProgressTracker(LiveControlGlueFragment instance, LiveProgramState tracker) {
        instance.playingProgramProgressTracker = tracker;
    }

    public static void setPlaybackControlsHolder(LiveControlGlueFragment instance, PlaybackControlsHolder controlsHolder) {
        // The PlaybackControlsHolder is stored in the provideAbstractControlGlueInjection field.
        instance.provideAbstractControlGlueInjection = controlsHolder;
    }

    public static void setResourceProvider(LiveControlGlueFragment instance, ResourceProvider resourceProvider) {
        instance.resourceProvider = resourceProvider;
    }

    public static void setTimeZoneProvider(LiveControlGlueFragment instance, TimeZoneProvider timeZoneProvider) {
        instance.timeZoneProvider = timeZoneProvider;
    }
}
