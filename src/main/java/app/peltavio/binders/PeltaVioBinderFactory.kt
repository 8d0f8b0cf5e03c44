/*
 * Builds the sport-event list's item binders and combines them into a ListCompositeWidget. Each
 * create method wraps an adapter around a new view factory. The three event binders take the
 * ImageLoader and EventStateBinder as arguments instead of creating them, so the caller can share
 * one instance of each across them.
 */
package app.peltavio.binders

import sportevent.preview.binders.EmptyEventsAdapter
import sportevent.preview.binders.EmptyEventsViewFactory
import sportevent.preview.binders.RegularEventAdapter
import sportevent.preview.binders.RegularEventViewFactory
import sportevent.preview.binders.SportEventsAdapter
import sportevent.preview.binders.SportEventsViewFactory
import sportevent.preview.binders.SportEventsWithoutTeamAdapter
import sportevent.preview.binders.SportEventsWithoutTeamViewFactory
import sportevent.preview.binders.TitleEventAdapter
import sportevent.preview.binders.TitleEventViewFactory
import app.ui.lists.ListCompositeWidget
import widget.ImageLoader
import sportevent.preview.base.EventStateBinder
import itembinders.PeltaVioItemBinder
import oneplusone.ui.tv.sportarea.matchcenter.grid.holders.BaseMatchCenterItemViewHolder
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview

class PeltaVioBinderFactory {

    /**
     * Each call returns a new EventStateBinder. The same instance must be passed to the event
     * binders for them to share it.
     */
    fun createEventStateBinder() = EventStateBinder()

    fun createEmptyItemBinder() = EmptyEventsAdapter(EmptyEventsViewFactory())

    /**
     * Uses binders that were already built and creates none of its own. The cast throws
     * ClassCastException here if an adapter does not implement PeltaVioItemBinder at all.
     */
    fun createSportBinderAdapter(
        peltaVioEmptyItemBinding: EmptyEventsAdapter,
        peltaVioSportItemBinding: SportEventsAdapter,
        peltaVioSportGridItemBinding: RegularEventAdapter,
        peltaVioItemSportNoParticipants: SportEventsWithoutTeamAdapter,
        peltaVioTitleItemBinding: TitleEventAdapter
    ): ListCompositeWidget = ListCompositeWidget(
        listOf(
            peltaVioEmptyItemBinding,
            peltaVioSportItemBinding,
            peltaVioSportGridItemBinding,
            peltaVioItemSportNoParticipants,
            peltaVioTitleItemBinding
        ).map {
            // Only the raw PeltaVioItemBinder type is checked at runtime; the type arguments
            // are erased, so an adapter built for another preview type fails when used, not here.
            it as PeltaVioItemBinder<SportEventBasePreview.EventsPeltaVioPreview, BaseMatchCenterItemViewHolder<*>, *>
        }
    )

    fun createSportItemBinder(imageLoader: ImageLoader, eventStateBinder: EventStateBinder) =
        SportEventsAdapter(imageLoader, SportEventsViewFactory(), eventStateBinder)

    fun createSportGridItemBinder(imageLoader: ImageLoader, eventStateBinder: EventStateBinder) =
        RegularEventAdapter(imageLoader, RegularEventViewFactory(), eventStateBinder)

    /**
     * Unlike the other two event binders, this adapter's constructor takes the view factory first
     * and the ImageLoader second.
     */
    fun createSportNoParticipantsBinder(
        imageLoader: ImageLoader,
        eventStateBinder: EventStateBinder
    ) = SportEventsWithoutTeamAdapter(
        SportEventsWithoutTeamViewFactory(), imageLoader, eventStateBinder
    )

    /**
     * Like the empty binder, the title binder needs neither an ImageLoader nor an
     * EventStateBinder.
     */
    fun createTitleItemBinder(): TitleEventAdapter {
        return TitleEventAdapter(TitleEventViewFactory())
    }
}
