/*
 * Thrown when no delegate accepts an item; the message names the item and widget classes plus any
 * extra text.
 */
package tv.oneplusone.core.ui.tv.recycler.widget

import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

internal class NoSuchBinderException(
    item: WidgetPreview,
    widget: CompositeWidget,
    extraInfo: String = ""
) : IllegalStateException("No binder to handle ${item::class.simpleName} in Widget(${widget::class.simpleName}). $extraInfo")
