/*
 * Supplies renderers for a player that handles metadata only. createRenderers ignores the video,
 * audio and text outputs and returns just the metadata renderers from DefaultRenderersFactory,
 * with extension renderers off. ExoPlayerFactory uses it when default renderers are not requested.
 */
package ad.player

import android.content.Context
import android.os.Handler
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.text.TextOutput

class MetadataRenderersFactory(private val context: Context) : DefaultRenderersFactory(context) {
    override fun createRenderers(
        eventHandler: Handler,
        videoRendererEventListener: VideoRendererEventListener,
        audioRendererEventListener: AudioRendererEventListener,
        textRendererOutput: TextOutput,
        metadataRendererOutput: MetadataOutput,
    ): Array<Renderer> {
        val renderersList = ArrayList<Renderer>()
        // Fills renderersList in place, with the renderer using the event handler's looper for its
        // output.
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
