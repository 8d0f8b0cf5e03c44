/*
 * Keeps a channel preview holder's program, program name and preview text current, and returns a
 * Completable that callers can chain. refreshChannelInfo reloads from the repository once the held
 * program has ended. Otherwise it only formats missing preview text from the program it already
 * holds. A reload uses the first program returned for the channel id. An empty result, or the
 * error lambda of the chain, applies an empty program instead. Results are written into the holder
 * in place, so callers read them from the holder after completion.
 */
package com.ixdezo.tv.usecase

import com.ixdezo.tv.R
import com.brimetec.data.asset.AssetContentInfoMapper
import com.brimetec.domain.model.content.ChannelPreview.ChannelPreviewDataHolder
import ee.EpgProgram
import io.reactivex.Completable
import ve.UserSession
import wc.ResourceProvider

class ChannelCurrentInfoUseCase(
    private val channelRepository: UserSession,
    private val contentInfoMapper: AssetContentInfoMapper,
    private val stringProvider: ResourceProvider
) {

    fun refreshChannelInfo(previewHolder: ChannelPreviewDataHolder): Completable {
        val current = System.currentTimeMillis()
        // Example: with endTime 1000, a current time of 1001 triggers a reload, while 1000 still
        // counts as current.
        return if (current > previewHolder.program.endTime) {
            updateCurrentProgram(previewHolder)
        } else {
            fillPreviewInfo(previewHolder)
        }
    }

    private fun fillPreviewInfo(previewHolder: ChannelPreviewDataHolder): Completable {
        // Text is filled only while previewInfo is empty, so already formatted text stays until
        // the program expires.
        if (previewHolder.previewInfo.isEmpty()) {
            // An empty asset id sends this path to the repository instead of formatting the held
            // program.
            if (previewHolder.program.asset.id == "") {
                return updateCurrentProgram(previewHolder)
            } else {
                previewHolder.previewInfo =
                    contentInfoMapper.formatChannelInfo(previewHolder.program, previewHolder.channelName)
                        .toString()
                // A program without a name gets the localized empty-EPG string.
                previewHolder.currentProgramName = previewHolder.program.name ?: getEmptyProgramName()
            }
        }

        return Completable.g()
    }

    private fun updateCurrentProgram(previewHolder: ChannelPreviewDataHolder): Completable {
        // Programs are requested for this single channel id, and only the first one returned is
        // used.
        return channelRepository.getCurrentPrograms(listOf(previewHolder.id))
            .w { result ->
                result.firstOrNull()?.let { program ->
                    previewHolder.program = program

                    previewHolder.currentProgramName =
                        program.name ?: getEmptyProgramName()

                    previewHolder.previewInfo =
                        contentInfoMapper.formatChannelInfo(program, previewHolder.channelName)
                            .toString()
                } ?: applyEmptyProgram(previewHolder)

                Completable.g()
            }
            .s { error -> onProgramLoadError(previewHolder, error) }
    }

    private fun onProgramLoadError(
        previewHolder: ChannelPreviewDataHolder,
        error: Throwable
    ): Completable {
        return applyEmptyProgram(previewHolder)
    }

    private fun applyEmptyProgram(previewHolder: ChannelPreviewDataHolder): Completable {
        previewHolder.program = EpgProgram.empty()
        previewHolder.currentProgramName = getEmptyProgramName()
        // After this the preview text is the channel name alone, and the program name is the
        // empty-EPG string.
        previewHolder.previewInfo = previewHolder.channelName
        return Completable.g()
    }

    private fun getEmptyProgramName() = stringProvider.getString(R.string.live_epg_empty)
}
