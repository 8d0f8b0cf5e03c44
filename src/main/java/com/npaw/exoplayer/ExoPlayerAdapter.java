/*
 * Connects an ExoPlayer to analytics by extending CommonExoPlayerAdapter and overriding the Player
 * listener callbacks. Almost every override only forwards its arguments to the parent, so the
 * tracking logic lives there. The error callback is the one place that adds work of its own. The
 * constructor gives the parent the context, the player and a new ExoPlayerAnalyticsListener.
 */
package com.npaw.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import com.npaw.analytics.video.player.exoplayer.ErrorHandlingKt;
import com.npaw.shared.extensions.Log;

import java.util.List;

/**
 * Each pass-through override below calls the parent with unchanged arguments. Removing one would
 * leave the parent's version in effect, so behaviour would not change. Any handling specific to
 * this player goes into these bodies.
 */
public class ExoPlayerAdapter extends CommonExoPlayerAdapter {
    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        super.onCues(cueGroup);
    }

    /**
     * The deprecated list-based cue callback is forwarded just like the CueGroup overload. With
     * both overloads forwarded, the parent sees whichever one the player invokes.
     */
    @Override
    @Deprecated
    public void onCues(List cues) {
        super.onCues(cues);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        super.onDeviceVolumeChanged(volume, muted);
    }

    /**
     * The batched events callback passes the player instance along with the events, so the parent
     * can query the player's current state.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {
        super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        super.onIsPlayingChanged(isPlaying);
    }

    @Override
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {
        super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        super.onMetadata(metadata);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    /**
     * Only forwards the error. The reporting and flag handling for errors happen in onPlayerError
     * below.
     */
    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        super.onPlayerErrorChanged(error);
    }

    @Override
    @Deprecated
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The deprecated combined callback carries both playWhenReady and the playback state, and
        // it reaches the parent just like onIsPlayingChanged.
        super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata playlistMetadata) {
        super.onPlaylistMetadataChanged(playlistMetadata);
    }

    @Override
    @Deprecated
    public void onPositionDiscontinuity(int reason) {
        super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        super.onTracksChanged(tracks);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        super.onVolumeChanged(volume);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // The parent handles the error first, before it is reported here.
        super.onPlayerError(error);
        // Reports the error with its numeric code turned into a string by String.valueOf, so
        // errorCode 2001 becomes "2001", and with the code's name from getErrorCodeName.
        ErrorHandlingKt.handleExoPlayerError(this, error, String.valueOf(error.errorCode), error.getErrorCodeName());
        // Sets a flag held by the parent after the error is reported. How it affects the next idle
        // state change is decided in CommonExoPlayerAdapter.
        setSkipStateChangedIdle(true);
        // Logs the whole exception at debug level through the analytics logger, which is obtained
        // from the shared Log instance.
        com.npaw.analytics.utils.Log.INSTANCE.getAnalytics(Log.INSTANCE).debug("onPlayerError: " + error);
    }

    /**
     * Every adapter gets its own new ExoPlayerAnalyticsListener, which is handed to the parent
     * along with the context and player.
     */
    public ExoPlayerAdapter(Context context, ExoPlayer player) {
        super(context, player, new ExoPlayerAnalyticsListener());
    }
}
