/*
 * Binds compilation previews that have a square aspect ratio into a RootViewHolder whose owner is
 * a CompilationBinding. It sets the chip title and loads the filter's image into the logo view.
 */
package presenter2

import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.CompilationGridPreview
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.ui.main.grid.util.loadImageFromContext
import compilation.CompilationBinding
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.OwnedViewHolder
import app.ui.view.RootViewHolder
import widget.ViewHolderFactory

class CompilationGridItemBinder(factory: ViewHolderFactory) : BaseFactoryItemBinder(factory) {
    override fun canHandle(item: WidgetPreview): Boolean =
        item is CompilationGridPreview && item.compilationAspectRatio == ContentGroup.ImageAspectRatio.SQUARE

    override fun bindPreview(
        preview: WidgetPreview,
        holder: OwnedViewHolder,
        position: Int,
    ) {
        bindCompilation(preview as CompilationGridPreview, holder as RootViewHolder, position)
    }

    fun bindCompilation(
        item: CompilationGridPreview,
        holder: RootViewHolder,
        @Suppress("UNUSED_PARAMETER") position: Int,
    ) {
        // Returns when the owner is null. An owner of another binding type throws
        // ClassCastException.
        val compilationBinding = holder.owner as CompilationBinding? ?: return
        // Only ContentGroup filters supply a title; other filter types set the text to null.
        compilationBinding.chipsTitle.text = (item.filter as? QuickFilter.ContentGroup)?.chipsTitle
        val logo = compilationBinding.compilationLogo
        // Takes the ContentGroup image, then the ContentArea image, and otherwise an empty string,
        // so a ContentGroup with a null image also ends up empty.
        val image = (item.filter as? QuickFilter.ContentGroup)?.image ?: (item.filter as? QuickFilter.ContentArea)?.image.orEmpty()
        // Both load callbacks are no-ops.
        loadImageFromContext(logo, image, R.drawable.placeholder_image, {}, {})
    }
}
