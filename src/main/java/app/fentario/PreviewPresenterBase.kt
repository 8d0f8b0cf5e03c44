package app.fentario

import android.view.LayoutInflater
import android.view.ViewGroup
import widget.ViewHolderFactory
import ui.recycler.BaseViewHolder
import ui.recycler.WidgetPreviewBinder

/**
 * Base class for episode grid preview presenters.
 *
 * View holders are created by the given [factory].
 */
abstract class PreviewPresenterBase(private val factory: ViewHolderFactory) : WidgetPreviewBinder(), ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): BaseViewHolder {
        // The cast throws ClassCastException if the factory returns a holder that is not a
        // BaseViewHolder.
        return factory.createViewHolder(inflater, parent, attachToRoot) as BaseViewHolder
    }
}
