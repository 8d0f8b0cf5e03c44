/*
 * Item delegate that claims only empty program-day previews and leaves holder creation to the
 * injected factory.
 */
package app.epg.items

import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class EmptyProgramDaysFactory(
    holderFactory: ViewHolderFactory
) : DelegatingHolderFactory(holderFactory) {

    override fun canHandle(item: WidgetPreview): Boolean =
        item is EpgBasePreview.ProgramDaysPreview.EmptyProgramDaysPreview
}
