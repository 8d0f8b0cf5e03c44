/*
 * Binds compilation previews for kids profiles into CompilationLogoV2Binding tiles.
 * bindCompilationPreview loads the filter's image into compilationLogo, and the load callbacks
 * then show or hide the filter's display name. canHandle reads profileManager on every call, so
 * the result follows whichever profile is active at that moment.
 */
package presenter2

import binding.CompilationLogoV2Binding
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.CompilationGridPreview
import com.ixdezo.tv.ui.main.grid.util.loadImageFromView
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.brimetec.data.local.ProfileManager
import app.profile.type.isKidsProfile
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import app.ui.viewholder2.BoundRootViewHolder
import extensions.gone
import extensions.visible
import widget.ViewHolderFactory

class CompilationLogoPresenter(
    private val profileManager: ProfileManager,
    factory: ViewHolderFactory
) : BaseFactoryItemBinder(factory) {

    /**
     * Any CompilationGridPreview qualifies while the active profile is a kids profile, whatever
     * its aspect ratio.
     */
    override fun canHandle(item: WidgetPreview): Boolean =
        item is CompilationGridPreview && profileManager.active.isKidsProfile

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bindCompilationPreview(preview as CompilationGridPreview, holder as BoundRootViewHolder, position)
    }

    fun bindCompilationPreview(item: CompilationGridPreview, holder: BoundRootViewHolder, position: Int) {
        (holder.owner as? CompilationLogoV2Binding)?.run {
            // The image source is a ContentGroup filter's image, else a ContentArea filter's
            // image, else an empty string. For example, a ContentGroup with a null image falls
            // through to the ContentArea cast, which fails, so the result is an empty string.
            loadImageFromView(
                compilationLogo,
                (item.filter as? QuickFilter.ContentGroup)?.image ?: (item.filter as? QuickFilter.ContentArea)?.image.orEmpty(),
                R.drawable.ic_vector_logo_placeholder,
                onLoadFailed = { hideCompilationName(this) },
                onResourceReady = { showCompilationName(this, item) }
            )
        }
    }

    private fun showCompilationName(
        binding: CompilationLogoV2Binding,
        preview: CompilationGridPreview
    ) {
        binding.run {
            compilationName.visible()
            compilationName.text = preview.filter.displayName
        }
    }

    private fun hideCompilationName(binding: CompilationLogoV2Binding) {
        binding.run {
            compilationName.gone()
        }
    }
}
