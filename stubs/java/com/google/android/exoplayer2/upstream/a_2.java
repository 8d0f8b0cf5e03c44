// Stand-in for ExoPlayer 2's data source (called under the mangled name
// com.google.android.exoplayer2.upstream.a_2), with its factory a_3; nothing is read here.
package com.google.android.exoplayer2.upstream;

public interface a_2 {
    interface a_3 {
    }
}
