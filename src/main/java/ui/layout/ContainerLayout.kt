package ui.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame that stands in for an item while its real layout is inflated, then holds that layout. */
class ContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
