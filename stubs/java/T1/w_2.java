// Stand-in for the default behaviour of Media3's extractors factory (called under the mangled name
// T1.w_2): the URI-aware call makes the plain extractors, option setters change nothing.
package T1;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import android.net.Uri;
import java.util.Map;
import androidx.media3.extractor.text.SubtitleParser;

public final class w_2 {
    private w_2() {}

    public static Extractor[] a(ExtractorsFactory factory, Uri uri, Map responseHeaders) { return factory.createExtractors(); }

    public static ExtractorsFactory b(ExtractorsFactory factory, int flags) { return factory; }

    public static ExtractorsFactory c(ExtractorsFactory factory, boolean enabled) { return factory; }

    public static ExtractorsFactory d(ExtractorsFactory factory, SubtitleParser.Factory subtitleParserFactory) { return factory; }
}
