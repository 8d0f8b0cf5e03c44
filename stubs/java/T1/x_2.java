// Stand-in for Media3's extractors factory (called under the mangled name T1.x_2; the files never
// name it otherwise): e and d make the extractors; c, b and a set options, by default through w_2.
package T1;

import android.net.Uri;
import java.util.Map;
import q2.s_2;

public interface x_2 {
    r_2[] e();

    default r_2[] d(Uri uri, Map responseHeaders) { return w_2.a(this, uri, responseHeaders); }

    default x_2 c(boolean enabled) { return w_2.c(this, enabled); }

    default x_2 b(int flags) { return w_2.b(this, flags); }

    default x_2 a(s_2.a_2 subtitleParserFactory) { return w_2.d(this, subtitleParserFactory); }
}
