package oneplusone.ui.tv.sportarea.recycler.preview.event

import kotlinx.parcelize.Parcelize
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

/** Items of the sport and peltavio screens: event filters, content groups and event rows. */
sealed class SportEventBasePreview : WidgetPreview {

    sealed class FilterBasePreview : SportEventBasePreview() {
        @Parcelize
        data class FilterPreview(
            val id: String,
            val name: String,
            val isSelected: Boolean,
            val visible: Boolean
        ) : FilterBasePreview()

        @Parcelize
        data object EmptyFilterPreview : FilterBasePreview()
    }

    sealed class ContentGroupBasePreview : SportEventBasePreview() {
        @Parcelize
        data class ContentGroupPreview(
            val id: String,
            val name: String,
            val imageUrl: String,
            val backgroundImageUrl: String,
            val selectionState: SelectableItemState
        ) : ContentGroupBasePreview()

        @Parcelize
        data object EmptyContentGroupPreview : ContentGroupBasePreview()
    }

    /** Rows of the events list; each has an id the list keeps focus by. */
    sealed class EventsPeltaVioPreview : SportEventBasePreview() {
        abstract val id: String

        /** A heading row (a day, or the text shown when no events are coming). */
        @Parcelize
        data class TitleEventPreview(
            override val id: String,
            val text: String,
            val isPlaceholder: Boolean
        ) : EventsPeltaVioPreview()
    }
}
