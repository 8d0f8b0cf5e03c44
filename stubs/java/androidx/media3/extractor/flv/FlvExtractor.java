// Stand-in for Media3 (androidx.media3.extractor.flv.FlvExtractor): the FLV extractor; c() makes
// the extractors of its factory. Nothing is read here.
package androidx.media3.extractor.flv;

import androidx.media3.extractor.Extractor;

public final class FlvExtractor implements Extractor {
    public static Extractor[] c() {
        return new Extractor[] {new FlvExtractor()};
    }
}
