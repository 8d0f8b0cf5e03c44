package app.binders.di

import widgets.CastAndCrewWidget
import app.presenter.CastAndCrewEmptyHolderFactory
import app.presenter.CastAndCrewEmptyPresenter
import app.presenter.CastAndCrewGridHolderFactory
import app.presenter.CastAndCrewGridPresenter
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.cast_and_crew.BaseCastAndCrewItemBinder
import com.ixdezo.tv.ui.main.grid.adapters.widgets.holders.item_holders.castAndCrew.BaseCastAndCrewViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

internal class CastAndCrewModule {

    /**
     * The grid presenter for cast entries. In the widget list it is placed first, ahead of the
     * empty presenter.
     */
    fun provideCastAndCrewItemBinder(): CastAndCrewGridPresenter {
        val viewHolderFactory = CastAndCrewGridHolderFactory()
        return CastAndCrewGridPresenter(viewHolderFactory)
    }

    // Both binders are handed to the widget as the shared cast-and-crew binder type.
    fun provideCastAndCrewRowGroup(
        castAndCrewItemBinder: CastAndCrewGridPresenter,
        emptyCastAndCrewBinder: CastAndCrewEmptyPresenter,
    ): CastAndCrewWidget = CastAndCrewWidget(
        listOf(
            castAndCrewItemBinder,
            emptyCastAndCrewBinder,
        ).map { it as BaseCastAndCrewItemBinder<WidgetPreview, BaseCastAndCrewViewHolder<*>, *> },
    )

    /**
     * This provides the second binder that provideCastAndCrewRowGroup needs. It is built around
     * its own empty-state holder factory.
     */
    fun provideEmptyCastAndCrewBinder(): CastAndCrewEmptyPresenter {
        return CastAndCrewEmptyPresenter(CastAndCrewEmptyHolderFactory())
    }
}
