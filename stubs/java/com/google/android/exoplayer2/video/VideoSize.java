// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.video.VideoSize): passed to the analytics adapter's listener, which reads nothing from it.
package com.google.android.exoplayer2.video;

public final class VideoSize {
}
