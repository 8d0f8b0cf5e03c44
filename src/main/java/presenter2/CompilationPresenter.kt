/*
 * Binds compilation previews for adult profiles into classic CompilationLogoBinding tiles,
 * skipping square ones. The flow matches CompilationLogoPresenter: cast the holder, load the
 * filter image with the compilation placeholder, then show the filter's display name or hide it,
 * depending on which load callback fires.
 */
package presenter2

import binding.CompilationLogoBinding
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.CompilationGridPreview
import com.ixdezo.tv.ui.main.grid.util.loadImageFromView
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.brimetec.data.local.ProfileManager
import app.profile.type.isAdultProfile
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import app.ui.viewholder2.RootViewHolder
import extensions.gone
import extensions.visible
import widget.ViewHolderFactory

class CompilationPresenter(
    private val profileManager: ProfileManager,
    factory: ViewHolderFactory
) : BaseFactoryItemBinder(factory) {

    /**
     * All three conditions must hold. For example, an adult profile with a SQUARE compilation is
     * rejected, and a kids profile is rejected whatever the ratio.
     */
    override fun canHandle(item: WidgetPreview): Boolean =
        item is CompilationGridPreview &&
                profileManager.active.isAdultProfile &&
                item.compilationAspectRatio != ContentGroup.ImageAspectRatio.SQUARE

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        // The holder must be a RootViewHolder, as built by CompilationLogoHolderFactory; any other
        // holder type throws ClassCastException.
        bindCompilationPreview(preview as CompilationGridPreview, holder as RootViewHolder, position)
    }

    fun bindCompilationPreview(item: CompilationGridPreview, holder: RootViewHolder, position: Int) {
        (holder.owner as? CompilationLogoBinding)?.run {
            loadImageFromView(
                compilationLogo,
                (item.filter as? QuickFilter.ContentGroup)?.image ?: (item.filter as? QuickFilter.ContentArea)?.image.orEmpty(),
                R.drawable.ic_vector_compilation_placeholder,
                onLoadFailed = { hideCompilationName(this) },
                onResourceReady = { showCompilationName(this, item) }
            )
        }
    }

    private fun showCompilationName(
        binding: CompilationLogoBinding,
        preview: CompilationGridPreview
    ) {
        binding.run {
            compilationName.visible()
            // The label uses the filter's displayName for any filter type, including filters that
            // are neither ContentGroup nor ContentArea.
            compilationName.text = preview.filter.displayName
        }
    }

    private fun hideCompilationName(binding: CompilationLogoBinding) {
        binding.run {
            compilationName.gone()
        }
    }
}
