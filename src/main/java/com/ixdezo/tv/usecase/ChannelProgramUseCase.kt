/*
 * Keeps a channel preview's current program, program name and info text up to date by changing the
 * preview object in place, and returns a Completable that completes once that is done.
 * updateProgramInfo either reuses the program already on the preview or asks the live repository
 * for the channel's current program. An empty result or a failed repository request resets the
 * preview to an empty program, the default title resource and info text equal to the channel name.
 */
package com.ixdezo.tv.usecase

import app.firebase.time.ServerTimeOffset
import app.label.ContentMapper
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview.ChannelPreview
import io.reactivex.Completable
import live.LiveRepository
import resources.ResourceProvider

class ChannelProgramUseCase(
    private val liveRepository: LiveRepository,
    private val contentMapper: ContentMapper,
    private val resourcesProvider: ResourceProvider
) {

    fun updateProgramInfo(channelBasePreview: ChannelPreview) =
        if (ServerTimeOffset.now() > (channelBasePreview.program?.finish ?: 0L)) {
            loadCurrentProgram(channelBasePreview)
        } else {
            fillPreviewInfo(channelBasePreview)
        }

    /**
     * Non-empty info means the preview was already filled, so nothing is rebuilt; a program whose
     * id is an empty string is treated like a missing one and fetched.
     */
    private fun fillPreviewInfo(preview: ChannelPreview): Completable = if (preview.previewInfo.isEmpty()) {
        val program = preview.program
        if (program == null || program.id.id == "") {
            loadCurrentProgram(preview)
        } else {
            preview.previewInfo = contentMapper.buildProgramInfo(program, preview.channelName).toString()
            preview.currentProgramName = program.title ?: getDefaultTitle()
            Completable.complete()
        }
    } else {
        Completable.complete()
    }

    /**
     * Only the first returned program is used; an error from the request or from applyProgram is
     * turned into the empty state by onProgramError instead of reaching the caller.
     */
    private fun loadCurrentProgram(preview: ChannelPreview): Completable = liveRepository.getCurrentPrograms(listOf(preview.id))
        .flatMapCompletable { applyProgram(preview, it) }
        .onErrorResumeNext { onProgramError(preview, it) }

    private fun applyProgram(preview: ChannelPreview, programList: List<Program>): Completable {
        val firstProgram = programList.firstOrNull()
        if (firstProgram != null) {
            preview.program = firstProgram
            preview.currentProgramName = firstProgram.title ?: getDefaultTitle()
            preview.previewInfo = contentMapper.buildProgramInfo(firstProgram, preview.channelName).toString()
        } else {
            setEmptyProgram(preview)
        }

        return Completable.complete()
    }

    private fun onProgramError(
        preview: ChannelPreview,
        error: Throwable
    ): Completable {
        return fallbackToEmpty(preview, error)
    }

    private fun fallbackToEmpty(preview: ChannelPreview, e: Throwable): Completable = setEmptyProgram(preview)

    /**
     * apply changes the preview, then let discards it and returns an already completed
     * Completable.
     */
    private fun setEmptyProgram(preview: ChannelPreview): Completable = preview.apply {
        program = Program.createEmpty()
        currentProgramName = getDefaultTitle()
        previewInfo = preview.channelName
    }.let {
        Completable.complete()
    }

    private fun getDefaultTitle(): String = resourcesProvider.getStringOrEmpty(R.string.title_default_program)
}
