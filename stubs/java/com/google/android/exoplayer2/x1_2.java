// Stand-in for ExoPlayer 2's library info (called under the mangled name
// com.google.android.exoplayer2.x1_2): c is the library version.
package com.google.android.exoplayer2;

public final class x1_2 {
    public static final String c = "2.16.0";

    private x1_2() {}
}
