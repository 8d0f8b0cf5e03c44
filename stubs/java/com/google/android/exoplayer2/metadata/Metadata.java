// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.metadata.Metadata): passed to the analytics adapter's listener, which reads nothing from it.
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
