/*
 * Builds holders for classic compilation tiles: inflates item_compilation_classic, binds it as
 * CompilationLogoBinding and wraps it in the RootViewHolder that CompilationPresenter casts to
 * when binding.
 */
package presenter2

import android.view.View
import android.widget.FrameLayout
import binding.CompilationLogoBinding
import com.ixdezo.tv.R
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import app.ui.viewholder2.RootViewHolder

class CompilationLogoHolderFactory : AsyncViewHolderFactory() {
    override val layoutResId: Int = R.layout.item_compilation_classic

    override fun createBinding(view: View): CompilationLogoBinding = CompilationLogoBinding.bind(view)

    override fun createHolder(layout: FrameLayout): RootViewHolder = RootViewHolder(null, layout)
}
