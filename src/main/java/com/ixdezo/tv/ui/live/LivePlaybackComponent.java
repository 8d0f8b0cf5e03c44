package com.ixdezo.tv.ui.live;

/**
 * injectActivity casts the result of generatedComponent() to this type; any other type fails with
 * ClassCastException.
 */
public interface LivePlaybackComponent {
    void inject(LivePlaybackActivity livePlaybackActivity);
}
