/*
 * Base view holder for menu rows, whose unbind step does nothing.
 */
package app.tv.holder2

import android.view.View
import androidx.viewbinding.ViewBinding
import ui.recycler.BaseViewHolder

abstract class BaseRowHolder(
	binding: ViewBinding?,
	rootView: View
) : BaseViewHolder(binding, rootView) {

	override fun unbind() {
		// do nothing
	}
}
