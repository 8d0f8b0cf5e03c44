/*
 * Holds a replaceable FocusFrameContract next to the focus-aware adapter; it is only stored and
 * returned here, and setFocusFrame can swap it at any time.
 */
package widget.adapter

import widget.contract.FocusFrameContract
import androidx.recyclerview.widget.DiffUtil
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.StatefulWidget

abstract class FocusFrameWidgetAdapter(
    private var focusFrameContract: FocusFrameContract,
    viewTypeWidget: StatefulWidget,
    diffUtil: DiffUtil.ItemCallback<WidgetPreview>,
    layoutKey: String?

) : FocusWidgetAdapter(diffUtil, viewTypeWidget, layoutKey) {

    fun getFocusFrame() = focusFrameContract

    fun setFocusFrame(value: FocusFrameContract) {
        this.focusFrameContract = value
    }
}
