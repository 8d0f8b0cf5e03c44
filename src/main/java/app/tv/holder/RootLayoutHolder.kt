/*
 * On unbind, also clears the key listener on the bound layout's root, on top of the base
 * listeners.
 */
package app.tv.holder

import android.view.View
import app.ui.binding.ContentBinding2

class RootLayoutHolder(
    binding: ContentBinding2?,
    rootView: View
) : BaseClickHolder(binding, rootView) {
    override fun unbind() {
        super.unbind()
        (owner as ContentBinding2?)?.let { it.root?.setOnKeyListener(null) }
    }
}
