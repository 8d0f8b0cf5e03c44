package app.epg.listener

import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramBasePreview

/** What the EPG programs list reports about its program items. */
interface ProgramPreviewListener {
    fun onItemClick(adapterItem: ProgramBasePreview.ProgramPreview)
    fun onItemLongClick(adapterItem: ProgramBasePreview.ProgramPreview)
    fun onItemFocused(item: ProgramBasePreview.ProgramPreview)
    fun onItemSelected(adapterItem: ProgramBasePreview.ProgramPreview)
    fun onItemBound(item: ProgramBasePreview.ProgramPreview)
}
