/*
 * Describes a deep-link target as a content id, an optional type and source parameters.
 */
package deeplink

import com.ixdezo.tv.ui.main.big_screen.deeplinks.model.DeepLinkType

data class DeepLink(
    val contentId: String,
    val contentType: DeepLinkType?,
    val parmas: List<DeepLinkSource> = emptyList()
) {
    companion object {
        val EMPTY = DeepLink("", null)
    }

    fun toPair() = contentId to contentType
}
