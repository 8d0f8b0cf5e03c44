// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.trackselection.TrackSelectionParameters): passed to the analytics adapter's listener, which reads nothing from it.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionParameters {
}
