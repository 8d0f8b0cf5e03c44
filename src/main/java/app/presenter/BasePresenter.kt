/*
 * Abstract WidgetPreviewBinder base that each presenter here extends, passing in its
 * ViewHolderFactory.
 */
package app.presenter

import ui.recycler.WidgetPreviewBinder
import widget.ViewHolderFactory

abstract class BasePresenter(
    private val factory: ViewHolderFactory
) : WidgetPreviewBinder()
