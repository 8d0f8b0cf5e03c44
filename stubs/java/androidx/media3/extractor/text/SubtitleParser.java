// Stand-in for Media3's subtitle parser (androidx.media3.extractor.text.SubtitleParser), with its
// Factory; no subtitles are parsed here.
package androidx.media3.extractor.text;

public interface SubtitleParser {
    interface Factory {
    }
}
