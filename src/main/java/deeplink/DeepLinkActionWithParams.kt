/*
 * Pairs a deep-link action with the source parameters that came with it.
 */
package deeplink

import com.ixdezo.tv.ui.main.big_screen.deeplinks.model.DeepLinkAction

data class DeepLinkActionWithParams(
    val action: DeepLinkAction,
    val params: List<DeepLinkSource>
)
