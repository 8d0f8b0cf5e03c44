// Stand-in for Media3 (androidx.media3.exoplayer.util.EventLogger): logs the player's analytics
// events. Also called as Q1.b_2 (pointed here), whose p and s log a debug and an error line.
package androidx.media3.exoplayer.util;

import android.util.Log;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

public class EventLogger implements AnalyticsListener {
    private static final String TAG = "EventLogger";

    public EventLogger() {
    }

    public EventLogger(MappingTrackSelector trackSelector) {
    }

    protected void p(String msg) {
        Log.d(TAG, msg);
    }

    protected void s(String msg) {
        Log.e(TAG, msg);
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int state) {
        p("state [" + eventTime.currentPlaybackPositionMs + ", " + state + "]");
    }

    @Override
    public void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {
        p("loading [" + eventTime.currentPlaybackPositionMs + ", " + isLoading + "]");
    }

    @Override
    public void onPlayerError(EventTime eventTime, androidx.media3.common.PlaybackException error) {
        s("playerFailed [" + eventTime.currentPlaybackPositionMs + ", " + error + "]");
    }
}
