// Stand-in for the default behaviour of Media3's extractors factory (called under the mangled name
// T1.w_2): the URI-aware call makes the plain extractors, option setters change nothing.
package T1;

import android.net.Uri;
import java.util.Map;
import q2.s_2;

public final class w_2 {
    private w_2() {}

    public static r_2[] a(x_2 factory, Uri uri, Map responseHeaders) { return factory.e(); }

    public static x_2 b(x_2 factory, int flags) { return factory; }

    public static x_2 c(x_2 factory, boolean enabled) { return factory; }

    public static x_2 d(x_2 factory, s_2.a_2 subtitleParserFactory) { return factory; }
}
