// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.text.CueGroup): passed to the analytics adapter's listener, which reads nothing from it.
package com.google.android.exoplayer2.text;

public final class CueGroup {
}
