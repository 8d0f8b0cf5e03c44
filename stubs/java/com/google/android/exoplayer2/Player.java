// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.Player), called only by the bundled
// analytics adapter: the listener it implements, position info, and the state and
// discontinuity constants.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import java.util.List;

/**
 * Declares no player methods, unlike ExoPlayer's Player; in these stubs the calls the adapter
 * makes sit on ExoPlayer.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
    int DISCONTINUITY_REASON_SEEK = 1;
    int DISCONTINUITY_REASON_REMOVE = 4;

    /**
     * Holds only the position, unlike ExoPlayer's PositionInfo, which also carries the item's uid
     * and index, the content position and the ad indexes.
     */
    final class PositionInfo {
        public final long positionMs;

        public PositionInfo(long positionMs) {
            this.positionMs = positionMs;
        }
    }

    /**
     * Empty here; ExoPlayer's Commands holds the available commands and answers contains.
     */
    final class Commands {
    }

    /**
     * Empty here; ExoPlayer's Events holds the events that occurred and answers contains.
     */
    final class Events {
    }

    interface Listener {
        default void onAudioAttributesChanged(AudioAttributes audioAttributes) {}
        default void onAudioSessionIdChanged(int audioSessionId) {}
        default void onAvailableCommandsChanged(Commands availableCommands) {}
        default void onCues(CueGroup cueGroup) {}
        @Deprecated default void onCues(List cues) {}
        default void onDeviceInfoChanged(DeviceInfo deviceInfo) {}
        default void onDeviceVolumeChanged(int volume, boolean muted) {}
        default void onEvents(Player player, Events events) {}
        default void onIsLoadingChanged(boolean isLoading) {}
        default void onIsPlayingChanged(boolean isPlaying) {}
        @Deprecated default void onLoadingChanged(boolean isLoading) {}
        default void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}
        default void onMediaItemTransition(MediaItem mediaItem, int reason) {}
        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}
        default void onMetadata(Metadata metadata) {}
        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
        default void onPlaybackStateChanged(int playbackState) {}
        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}
        default void onPlayerError(PlaybackException error) {}
        default void onPlayerErrorChanged(PlaybackException error) {}
        @Deprecated default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
        default void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}
        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}
        @Deprecated default void onPositionDiscontinuity(int reason) {}
        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {}
        default void onRenderedFirstFrame() {}
        default void onRepeatModeChanged(int repeatMode) {}
        default void onSeekBackIncrementChanged(long seekBackIncrementMs) {}
        default void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}
        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
        default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}
        default void onSurfaceSizeChanged(int width, int height) {}
        default void onTimelineChanged(Timeline timeline, int reason) {}
        default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}
        default void onTracksChanged(Tracks tracks) {}
        default void onVideoSizeChanged(VideoSize videoSize) {}
        default void onVolumeChanged(float volume) {}
    }
}
