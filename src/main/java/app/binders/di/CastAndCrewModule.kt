/*
 * Wires the cast-and-crew widget from two presenters: one for grid items and one for the empty
 * state. Each presenter is built with its own new holder factory. provideCastAndCrewRowGroup takes
 * both ready-made and passes them on, grid presenter first, as one list.
 */
package app.binders.di

import app.grid.widget.CastAndCrewCompositeWidget as CastAndCrewWidget
import app.presenter.CastAndCrewEmptyHolderFactory
import app.presenter.CastAndCrewEmptyPresenter
import app.presenter.CastAndCrewGridHolderFactory
import app.presenter.CastAndCrewGridPresenter
import widget.BaseItemDelegate

internal class CastAndCrewModule {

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
        ).map { it as BaseItemDelegate },
    )

    /**
     * Its result feeds the emptyCastAndCrewBinder parameter of provideCastAndCrewRowGroup, so it
     * must be called before that method even though it is declared after it.
     */
    fun provideEmptyCastAndCrewBinder(): CastAndCrewEmptyPresenter {
        return CastAndCrewEmptyPresenter(CastAndCrewEmptyHolderFactory())
    }
}
