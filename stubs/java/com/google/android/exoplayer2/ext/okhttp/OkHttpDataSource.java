// Stand-in for ExoPlayer 2's OkHttp data source (com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource):
// its Factory holds the call factory it is made with.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.a_2.a_3;
import okhttp3.Call;

public final class OkHttpDataSource {
    private OkHttpDataSource() {}

    public static final class Factory implements a_3 {
        public final Call.Factory callFactory;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }
    }
}
