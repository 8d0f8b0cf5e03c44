// Stand-in for Media3's metadata output (androidx.media3.exoplayer.metadata.MetadataOutput): where
// metadata renderers report; none run here.
package androidx.media3.exoplayer.metadata;

public interface MetadataOutput {
}
