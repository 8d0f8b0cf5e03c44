// Stand-in for Media3's extractors factory (androidx.media3.extractor.ExtractorsFactory): the
// createExtractors calls make the extractors; the option setters go, by default, through T1.w_2.
package androidx.media3.extractor;

import T1.w_2;
import android.net.Uri;
import java.util.Map;
import androidx.media3.extractor.text.SubtitleParser;

public interface ExtractorsFactory {
    Extractor[] createExtractors();

    default Extractor[] createExtractors(Uri uri, Map responseHeaders) { return w_2.a(this, uri, responseHeaders); }

    default ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) { return w_2.c(this, enabled); }

    default ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int flags) { return w_2.b(this, flags); }

    default ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) { return w_2.d(this, subtitleParserFactory); }
}
