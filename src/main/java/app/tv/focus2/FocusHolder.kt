/*
 * Leanback view holder whose focusable view passes the bound item to focusCallback when it gains
 * focus. The listener installed in init reads item and focusCallback at each focus change, so
 * later assignments take effect. Nothing fires while item is null or when focus is lost.
 */
package app.tv.focus2

import android.view.View
import androidx.leanback.widget.Presenter
import app.ui.binding.FocusLayoutBinding

class FocusHolder(
    val layout: FocusLayoutBinding,
) : Presenter.ViewHolder(layout.root) {

    init {
        layout.focusView.isFocusable = true
        layout.focusView.isFocusableInTouchMode = true
        layout.focusView.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(this, view, hasFocus) }
    }

    var item: Any? = null
    var focusCallback: ((t: Any) -> Unit)? = null

    private companion object {

        private fun onFocusChanged(holder: FocusHolder, view: View, hasFocus: Boolean) {
            holder.item?.let {
                if (hasFocus) {
                    holder.focusCallback?.invoke(it)
                }
            }
        }
    }
}
