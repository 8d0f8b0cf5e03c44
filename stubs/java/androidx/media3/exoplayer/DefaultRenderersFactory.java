// Stand-in for Media3 (androidx.media3.exoplayer.DefaultRenderersFactory): keeps its settings and
// makes no renderers (no decoding). Also called as androidx.media3.exoplayer.o_2 (pointed here),
// whose p and q set the extension renderer mode and the codec selector.
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.text.TextOutput;
import java.util.ArrayList;

public class DefaultRenderersFactory implements RenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;

    protected final Context context;
    private int extensionRendererMode = EXTENSION_RENDERER_MODE_OFF;
    private boolean enableDecoderFallback;
    private Object mediaCodecSelector;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }

    public DefaultRenderersFactory setEnableDecoderFallback(boolean enableDecoderFallback) {
        this.enableDecoderFallback = enableDecoderFallback;
        return this;
    }

    public DefaultRenderersFactory p(int extensionRendererMode) {
        this.extensionRendererMode = extensionRendererMode;
        return this;
    }

    public DefaultRenderersFactory q(Object mediaCodecSelector) {
        this.mediaCodecSelector = mediaCodecSelector;
        return this;
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener,
            AudioRendererEventListener audioRendererEventListener, TextOutput textRendererOutput, MetadataOutput metadataRendererOutput) {
        return new Renderer[0];
    }

    /**
     * The body is empty here, so nothing is added to out, whereas Media3 adds one MetadataRenderer
     * for the output.
     */
    protected void buildMetadataRenderers(Context context, MetadataOutput output, Looper outputLooper, int extensionRendererMode,
            ArrayList<Renderer> out) {
    }
}
