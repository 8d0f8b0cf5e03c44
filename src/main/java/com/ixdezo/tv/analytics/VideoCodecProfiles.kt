/*
 * Lists the HEVC profile names supported by the device's codecs. It walks the platform's regular
 * codec list, reads the profile levels of every video MIME type and names each through
 * hevcProfileName. Non-HEVC types yield empty names, which are filtered out, so only HEVC entries
 * reach the result.
 */
package com.ixdezo.tv.analytics

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import logging.Logger

class VideoCodecProfiles {

    fun getSupportedProfiles(): List<String> {
        val codecList = MediaCodecList(REGULAR_CODECS)
        // The closing distinct collapses a profile reported by several codecs into a single entry.
        return codecList.codecInfos
            .flatMap { codec ->
                codec.supportedTypes.mapNotNull { type ->
                    if (type.startsWith("video/")) {
                        // A type whose capabilities cannot be read is logged and skipped, and the
                        // other codecs and types still contribute.
                        try {
                            codec.getCapabilitiesForType(type).profileLevels
                                .mapNotNull { profileLevel ->
                                    hevcProfileName(type, profileLevel.profile)
                                        .takeIf { it.isNotEmpty() }
                                }
                        } catch (e: Exception) {
                            Logger.error("Codec $codec type $type error $e")
                            null
                        }
                    } else {
                        null
                    }
                }.flatten()
            }.distinct()
    }

    /**
     * An HEVC profile without a named branch comes back as "Pro " followed by its number, so it is
     * still listed.
     */
    private fun hevcProfileName(mime: String, profile: Int): String {
        return if (mime == MediaFormat.MIMETYPE_VIDEO_HEVC) {
            when (profile) {
                MediaCodecInfo.CodecProfileLevel.HEVCProfileMain -> "Main"
                MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10 -> "Main10"
                MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10 -> "Main10HDR10"
                MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus -> "HDR10Plus"
                else -> "Pro $profile"
            }
        } else {
            ""
        }
    }

    companion object {
        private const val REGULAR_CODECS = MediaCodecList.REGULAR_CODECS
    }
}
