package app.epg.listener

import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramBasePreview

/** The programs screen's answers to program items: play, focus, open details, long press. */
interface ProgramActionListener {
    fun onProgramPreviewClick(adapterItem: ProgramBasePreview.ProgramPreview)
    fun onProgramFocused(adapterItem: ProgramBasePreview.ProgramPreview)
    fun onProgramSelected(adapterItem: ProgramBasePreview.ProgramPreview)
    fun onProgramLongClick(adapterItem: ProgramBasePreview.ProgramPreview)
}
