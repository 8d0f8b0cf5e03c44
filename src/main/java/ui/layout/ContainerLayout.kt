package ui.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A frame that stands in for an item while its real layout is inflated, then holds that layout.
 * Focus taken by the layout it holds is the item's focus: the item's focus listener hears it.
 */
class ContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    override fun requestChildFocus(child: View?, focused: View?) {
        val gained = focusedChild == null
        super.requestChildFocus(child, focused)
        if (gained) onFocusChangeListener?.onFocusChange(this, true)
    }

    override fun clearChildFocus(child: View?) {
        super.clearChildFocus(child)
        onFocusChangeListener?.onFocusChange(this, false)
    }
}
