// Stand-in for Media3 (androidx.media3.exoplayer.hls.HlsManifest): the manifest of an HLS source,
// its media playlist. Also called as androidx.media3.exoplayer.hls.h_2 (pointed here).
package androidx.media3.exoplayer.hls;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;

public final class HlsManifest {
    public final HlsMediaPlaylist mediaPlaylist;

    public HlsManifest(HlsMediaPlaylist mediaPlaylist) {
        this.mediaPlaylist = mediaPlaylist;
    }
}
