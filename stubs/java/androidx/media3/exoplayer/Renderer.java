// Stand-in for Media3 (androidx.media3.exoplayer.Renderer): a renderer; nothing renders here.
package androidx.media3.exoplayer;

public interface Renderer {
}
