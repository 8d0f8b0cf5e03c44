/*
 * Routes preview item events from an EPG program list to two optional listeners: clicks, long
 * clicks, focus and selection go to itemListener, while binding an item goes to adapterListener as
 * selectProgram. A null listener means its events are silently dropped. The nested Factory builds
 * instances typed only as the ProgramPreviewListener interface.
 */
package app.epg.listener

import app.epg.EpgFragmentCallbacks
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramBasePreview

class ProgramPreviewListenerImpl(
    private val adapterListener: EpgFragmentCallbacks?,
    private val itemListener: ProgramActionListener?
) : ProgramPreviewListener {

    override fun onItemClick(adapterItem: ProgramBasePreview.ProgramPreview) {
        itemListener?.onProgramPreviewClick(adapterItem)
    }

    override fun onItemLongClick(adapterItem: ProgramBasePreview.ProgramPreview) {
        itemListener?.onProgramLongClick(adapterItem)
    }

    /**
     * The elvis to Unit keeps the expression body returning Unit when itemListener is null.
     */
    override fun onItemFocused(item: ProgramBasePreview.ProgramPreview) =
        itemListener?.onProgramFocused(item) ?: Unit

    override fun onItemSelected(adapterItem: ProgramBasePreview.ProgramPreview) =
        itemListener?.onProgramSelected(adapterItem) ?: Unit

    /**
     * Binding an item, not focusing it, is what triggers selectProgram on adapterListener.
     */
    override fun onItemBound(item: ProgramBasePreview.ProgramPreview) {
        adapterListener?.selectProgram(item)
    }

    /* ----------------------------------------------------------------------------------*
     *                                       Factory                                     *
     * ----------------------------------------------------------------------------------*/
    companion object {
        class Factory {
            fun create(adapterListener: EpgFragmentCallbacks?, itemListener: ProgramActionListener?): ProgramPreviewListener =
                ProgramPreviewListenerImpl(adapterListener, itemListener)
        }
    }
}
