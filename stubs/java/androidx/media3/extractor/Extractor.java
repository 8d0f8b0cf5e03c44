// Stand-in for Media3's extractor (androidx.media3.extractor.Extractor): reads a container format;
// nothing is read here.
package androidx.media3.extractor;

public interface Extractor {
}
