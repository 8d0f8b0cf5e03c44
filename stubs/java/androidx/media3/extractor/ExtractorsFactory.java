// Stand-in for Media3's extractors factory (androidx.media3.extractor.ExtractorsFactory): e and d make
// the extractors; c, b and a set options, by default through T1.w_2.
package androidx.media3.extractor;

import T1.w_2;
import android.net.Uri;
import java.util.Map;
import androidx.media3.extractor.text.SubtitleParser;

public interface ExtractorsFactory {
    Extractor[] e();

    default Extractor[] d(Uri uri, Map responseHeaders) { return w_2.a(this, uri, responseHeaders); }

    default ExtractorsFactory c(boolean enabled) { return w_2.c(this, enabled); }

    default ExtractorsFactory b(int flags) { return w_2.b(this, flags); }

    default ExtractorsFactory a(SubtitleParser.Factory subtitleParserFactory) { return w_2.d(this, subtitleParserFactory); }
}
