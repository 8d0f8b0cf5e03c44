package ad.player

import android.content.Context
import android.os.Handler
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.video.VideoRendererEventListener
import J1.b_2
import N1.h_2

class MetadataRenderersFactory(private val context: Context) : DefaultRenderersFactory(context) {
    override fun createRenderers(
        eventHandler: Handler,
        videoRendererEventListener: VideoRendererEventListener,
        audioRendererEventListener: AudioRendererEventListener,
        textRendererOutput: h_2,
        metadataRendererOutput: b_2,
    ): Array<Renderer> {
        // Only metadata renderers are built, so a player made with this factory renders no video,
        // audio or text.
        val renderersList = ArrayList<Renderer>()
        buildMetadataRenderers(
            context,
            metadataRendererOutput,
            eventHandler.looper,
            EXTENSION_RENDERER_MODE_OFF,
            renderersList
        )
        return renderersList.toTypedArray()
    }
}
