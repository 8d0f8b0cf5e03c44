// Stand-in for ExoPlayer 2's default media source factory (called under the mangled name
// com.google.android.exoplayer2.source.i_2): holds the data source factory it is made with.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.upstream.a_2;

public final class i_2 {
    public final a_2.a_3 dataSourceFactory;

    public i_2(a_2.a_3 dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
