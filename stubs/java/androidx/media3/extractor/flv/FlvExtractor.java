// Stand-in for Media3 (androidx.media3.extractor.flv.FlvExtractor): the FLV extractor; c() makes
// the extractors of its factory. Nothing is read here.
package androidx.media3.extractor.flv;

import T1.r_2;

public final class FlvExtractor implements r_2 {
    public static r_2[] c() {
        return new r_2[] {new FlvExtractor()};
    }
}
