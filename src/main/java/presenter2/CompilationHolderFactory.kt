/*
 * Creates compilation holders: inflates item_horizontal_compilation, binds it as a
 * CompilationBinding and wraps the layout in a RootViewHolder with a null binding.
 */
package presenter2

import android.view.View
import android.widget.FrameLayout
import com.ixdezo.tv.R
import compilation.CompilationBinding
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import app.ui.view.RootViewHolder

class CompilationHolderFactory : AsyncViewHolderFactory() {
    override val layoutResId: Int = R.layout.item_horizontal_compilation

    override fun createBinding(view: View): CompilationBinding = CompilationBinding.bind(view)

    override fun createHolder(layout: FrameLayout): RootViewHolder = RootViewHolder(null, layout)
}
