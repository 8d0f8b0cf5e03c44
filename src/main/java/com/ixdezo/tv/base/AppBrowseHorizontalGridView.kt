package com.ixdezo.tv.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.leanback.widget.HorizontalGridView
import focus.FocusSearchResult
import focus.OutsideFocusSearchListener

/**
 * The app's horizontal grid (a column where its layout gives it android:orientation="vertical"): each focus search first asks the listener set here. A Target moves
 * focus to its view (none when the view is null, e.g. the listener moved focus itself); Unhandled,
 * or no listener, leaves the search to the grid.
 */
open class AppBrowseHorizontalGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HorizontalGridView(context, attrs, defStyle, attrs?.getAttributeIntValue(ANDROID, "orientation", LinearLayout.HORIZONTAL) != LinearLayout.VERTICAL) {

    private var focusSearchListener: OutsideFocusSearchListener? = null

    fun setFocusSearchListener(listener: OutsideFocusSearchListener?) {
        focusSearchListener = listener
    }

    fun selectPosition(position: Int) = setSelectedPosition(position)

    fun selectPositionWithAnimation(position: Int) = setSelectedPositionSmooth(position)

    override fun focusSearch(focused: View?, direction: Int): View? =
        when (val result = focusSearchListener?.focusSearch(focused, direction)) {
            is FocusSearchResult.Target -> result.view
            FocusSearchResult.Unhandled, null -> super.focusSearch(focused, direction)
        }

    private companion object {
        const val ANDROID = "http://schemas.android.com/apk/res/android"
    }
}
