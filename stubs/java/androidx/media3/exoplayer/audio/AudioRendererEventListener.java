// Stand-in for Media3 (androidx.media3.exoplayer.audio.AudioRendererEventListener): audio renderer
// events; no audio is rendered here.
package androidx.media3.exoplayer.audio;

public interface AudioRendererEventListener {
}
