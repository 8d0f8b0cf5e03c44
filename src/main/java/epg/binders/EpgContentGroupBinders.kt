/*
 * Builds the two EPG content group delegates, each around a new factory, and joins them in one
 * EpgItemsWidget. Callers create both delegates first, then call createContentGroupBinders.
 */
package epg.binders

import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import tv.epg.ui.EpgItemsWidget
import tv.epg.widgets.BaseWidgetFactoryAdapter
import tv.epg.widgets.ContentGroupDelegate
import tv.epg.widgets.ContentGroupFactory
import tv.epg.widgets.EmptyContentGroupDelegate
import tv.epg.widgets.EmptyContentGroupFactory

class EpgContentGroupBinders {

    fun createContentGroupItemBinder(): ContentGroupDelegate {
        return ContentGroupDelegate(ContentGroupFactory())
    }

    fun createEmptyContentGroupItemBinder(): EmptyContentGroupDelegate {
        return EmptyContentGroupDelegate(EmptyContentGroupFactory())
    }

    fun createContentGroupBinders(
        contentGroupAdapterItemBinder: ContentGroupDelegate,
        emptyContentGroupItemBinder: EmptyContentGroupDelegate
    ): EpgItemsWidget {
        // The order is content group, then empty content group. A delegate that does not extend
        // BaseWidgetFactoryAdapter throws ClassCastException in the map.
        return EpgItemsWidget(
            listOf(
                contentGroupAdapterItemBinder,
                emptyContentGroupItemBinder
            ).map {
                // Unchecked cast to the common binder type the widget expects
                it as BaseWidgetFactoryAdapter
            }
        )
    }
}
