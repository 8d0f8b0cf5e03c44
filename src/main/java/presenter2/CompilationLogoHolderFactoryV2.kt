/*
 * Builds holders for the V2 compilation tile: inflates item_compilation_v2, binds it as
 * CompilationLogoV2Binding and wraps it in the BoundRootViewHolder that CompilationLogoPresenter
 * casts to when binding.
 */
package presenter2

import android.view.View
import android.widget.FrameLayout
import binding.CompilationLogoV2Binding
import com.ixdezo.tv.R
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import app.ui.viewholder2.BoundRootViewHolder

class CompilationLogoHolderFactoryV2 : AsyncViewHolderFactory() {
    override val layoutResId: Int = R.layout.item_compilation_v2

    override fun createBinding(view: View): CompilationLogoV2Binding = CompilationLogoV2Binding.bind(view)

    override fun createHolder(layout: FrameLayout): BoundRootViewHolder = BoundRootViewHolder(null, layout)
}
