/*
 * Abstract list-row presenter base that reports each row's key events to an optional listener. It
 * also stretches each row's grid to full width with centered items. Both hooks are added in the
 * overrides of p and u, after the base calls.
 */
package app.presenters

import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

abstract class KeyEventRowPresenter(focusZoomFactor: Int, useFocusDimmer: Boolean) :
    BaseRowPresenter(focusZoomFactor, useFocusDimmer) {
    var keyListener: ((RowPresenter.ViewHolder, KeyEvent) -> Unit)? = null
        private set

    override fun p(holder: RowPresenter.ViewHolder?) {
        super.p(holder)

        // Forwards key events to the listener without consuming them
        holder?.setOnKeyListener { _, _, event ->
            keyListener?.invoke(holder, event)
            false
        }
    }

    init {
        a0(false)
    }

    override fun S(): Boolean {
        return false
    }

    override fun u(vh: RowPresenter.ViewHolder?, item: Any?) {
        super.u(vh, item)
        // Needs ListRowPresenter holders; any other holder type throws ClassCastException.
        val layoutParams = (vh as ListRowPresenter.ViewHolder).gridView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Reassigning layoutParams is what makes the view pick up the new width.
        vh.gridView.layoutParams = layoutParams
        vh.gridView.setGravity(Gravity.CENTER)
    }

}
