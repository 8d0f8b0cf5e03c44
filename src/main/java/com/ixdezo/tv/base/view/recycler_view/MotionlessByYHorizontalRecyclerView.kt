/*
 * Declares a horizontal fast-scroll recycler view with the usual three view constructors and no
 * behaviour of its own.
 */
package com.ixdezo.tv.base.view.recycler_view

import android.content.Context
import android.util.AttributeSet
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView

class MotionlessByYHorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FastScrollHorizontalRecyclerView(context, attrs, defStyleAttr)
