// Stand-in for Media3 (androidx.media3.exoplayer.RenderersFactory): makes the player's renderers.
package androidx.media3.exoplayer;

import android.os.Handler;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import J1.b_2;
import N1.h_2;

public interface RenderersFactory {
    Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener,
            AudioRendererEventListener audioRendererEventListener, h_2 textRendererOutput, b_2 metadataRendererOutput);
}
