/*
 * Describes what the preview panel shows: ready with a focused item and its list, empty, or
 * loading. Every state carries a title and whether to show scores.
 */
package galrevia.preview

import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview

sealed class PreviewState(open val title: String, open val showScore: Boolean) {
    data class Ready(
        val focusedItem: SportEventBasePreview.ContentGroupBasePreview?,
        val items: List<SportEventBasePreview.ContentGroupBasePreview?>,
        override val title: String,
        override val showScore: Boolean,
        val adBannerUrl: String = ""
    ) : PreviewState(title, showScore) {
        // Position of the focused item in the list, 0 when it is not there
        private val focusedIndex: Int = items.indexOf(focusedItem).takeIf { it != -1 } ?: 0
    }
    /**
     * A plain class rather than a data class, so two instances are equal only when they are the
     * same object.
     */
    class EmptyState(title: String, showScore: Boolean) : PreviewState(title, showScore)
    data class Loading(override val title: String, override val showScore: Boolean) : PreviewState(title, showScore)
}
