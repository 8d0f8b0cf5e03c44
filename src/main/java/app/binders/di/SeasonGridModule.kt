package app.binders.di

import app.grid.widget.ListCompositeWidget
import grid.season.SeasonGridHolderFactory
import grid.season.SeasonGridPreviewDelegate

/** The seasons row of a series: its season tab binder (over its own holder factory) and the row's widget. */
class SeasonGridModule {
    fun seasonGridPreviewDelegate() = SeasonGridPreviewDelegate(SeasonGridHolderFactory())

    fun listCompositeWidget(seasonGridPreviewDelegate: SeasonGridPreviewDelegate) = ListCompositeWidget(listOf(seasonGridPreviewDelegate))
}
