/*
 * Shows one player info panel at a time inside a given container. show maps the incoming event to
 * an item, asks the first matching panel factory for a panel, wires the hot key interceptor and
 * this listener into it, then inflates, binds and attaches it. currentPanel tracks the panel on
 * screen, so showing a new one detaches the previous root first. removePanel detaches and then
 * releases; release alone frees the panel but leaves its view in place.
 */
package player.overlay

import android.content.Context
import android.view.ViewGroup
import app.ui.playaction.PlayActionErrorMapper
import com.ixdezo.tv.base.event.PlayActionEvent
import player.info.panel.PlayerInfoPanel
import infopanel.PlayerInfoPanelFactory
import app.livedata.AvailableOrderLiveData
import panelfactories.DefaultPanelFactory
import message.PlayActionItem
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor

class PlayerOverlayController(
    private val playerInfoViewItemMapper: PlayActionErrorMapper
) : PlayerInfoListener {
    private val stateHolder = AvailableOrderLiveData<PlayActionItem>()

    private val stateHolderRef get() = stateHolder

    private val panelFactories: List<PlayerInfoPanelFactory> = listOf(
        DefaultPanelFactory()
    )

    private var currentPanel: PlayerInfoPanel? = null

    private var hotKeyInterceptor: HotKeyInterceptor? = null

    fun show(context: Context, viewStubContainer: ViewGroup, event: PlayActionEvent) {
        // If the mapper yields null, or no factory matches, show returns without touching the
        // panel already on screen.
        val mappedEvent = mapEvent(event) ?: return
        val factory = findFactory(mappedEvent) ?: return
        factory.setHotKeyInterceptor(hotKeyInterceptor)
        factory.setListener(this)
        factory.inflate(context, viewStubContainer).bind()
        showPanel(viewStubContainer, factory)
    }

    private fun showPanel(parent: ViewGroup, panel: PlayerInfoPanel) {
        val root = panel.binding().root
        // The old root is found through its own parent rather than the given container, so it is
        // removed even if it was added elsewhere.
        currentPanel?.binding()?.root?.let {
            val parentView = it.parent as? ViewGroup
            parentView?.removeView(it)
        }
        currentPanel = panel
        parent.addView(root)
    }

    private fun findFactory(item: PlayActionItem): PlayerInfoPanel? {
        // Factories are checked in list order and the first match wins, so a broad factory placed
        // early hides any later ones.
        val factory = panelFactories.firstOrNull { it.matches(item) }
        return factory?.create(item)
    }

    private fun mapEvent(item: PlayActionEvent): PlayActionItem? = playerInfoViewItemMapper.mapSingle(item)

    fun release() {
        currentPanel?.release()
        currentPanel = null
    }

    fun removePanel() {
        // The binding must be read before release, because release sets currentPanel to null.
        val panelBinding = currentPanel?.binding() ?: return
        val root = panelBinding.root
        (root.parent as? ViewGroup)?.removeView(root)
        release()
    }
}
