// Stand-in for Media3's text output (androidx.media3.exoplayer.text.TextOutput): where text renderers
// report cues; none run here.
package androidx.media3.exoplayer.text;

public interface TextOutput {
}
