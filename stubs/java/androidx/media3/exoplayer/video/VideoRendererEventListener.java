// Stand-in for Media3 (androidx.media3.exoplayer.video.VideoRendererEventListener): video renderer
// events; no video is rendered here.
package androidx.media3.exoplayer.video;

public interface VideoRendererEventListener {
}
