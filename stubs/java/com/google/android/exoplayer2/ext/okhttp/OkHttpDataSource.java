// Stand-in for ExoPlayer 2's OkHttp data source (called under the mangled name t5.a_2): its
// factory b_2 holds the call factory it is made with.
package t5;

import com.google.android.exoplayer2.upstream.a_2.a_3;
import okhttp3.Call;

public final class a_2 {
    private a_2() {}

    public static final class b_2 implements a_3 {
        public final Call.Factory callFactory;

        public b_2(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }
    }
}
