/*
 * Row presenter base that sizes views through applyLayoutParams: the width comes from setWidth and
 * is 0 until set, and the height is always WRAP_CONTENT.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.RowPresenter as Y_2

abstract class CardSizePresenter : Y_2() {

    private var width: Int = 0
    private var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    protected fun applyLayoutParams(view: View) {
        // The view must already have layout params.
        val layoutParams = view.layoutParams
        layoutParams.height = height
        layoutParams.width = width
        view.layoutParams = layoutParams
    }

    fun setWidth(width: Int) {
        this.width = width
    }
}
