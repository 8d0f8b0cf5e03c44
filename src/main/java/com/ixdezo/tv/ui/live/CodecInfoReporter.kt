/*
 * Builds a plain-text report of every media codec the device lists, for logging or display.
 * describeAllCodecs walks each codec and each of its MIME types, and describeCapabilities joins
 * the per-section helpers in a fixed order. Each helper builds its own string and returns an empty
 * one when its section does not apply, so missing data just drops lines. Newer platform fields are
 * read behind SDK checks, and some are read through reflection, where a failed lookup prints a
 * "(not available)" line instead of throwing.
 */
package com.ixdezo.tv.ui.live

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build

object CodecInfoReporter {

    fun describeAllCodecs(): String {
        val sb = StringBuilder()
        // ALL_CODECS lists every codec on the device, not only the ones REGULAR_CODECS would
        // return for normal use.
        val codecList = MediaCodecList(MediaCodecList.ALL_CODECS)
        codecList.codecInfos.forEach { codec ->
            sb.appendLine("──────────────────────────────")
            sb.appendLine("Codec: ${codec.name}")
            // describeEncoderFlags already ends in a newline, so appendLine here leaves a blank
            // line between the flags and the first type section.
            sb.appendLine(describeEncoderFlags(codec))
            codec.supportedTypes.forEach { mime ->
                val caps = codec.getCapabilitiesForType(mime)
                sb.append("  ── Type: $mime\n")
                sb.append(describeCapabilities(mime, codec, caps))
            }
        }
        return sb.toString()
    }

    /**
     * Only three color constants get names; any other value prints as "Format" followed by its raw
     * integer.
     */
    private fun formatColorFormat(format: Int): String = when (format) {
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar -> "YUV420 Planar"
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar -> "YUV420 Semi-Planar"
        MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface -> "Surface"
        else -> "Format $format"
    }

    private fun describeEncoderFlags(info: MediaCodecInfo): String {
        val sb = StringBuilder()
        sb.appendLine("  Encoder: ${info.isEncoder}")
        // These three MediaCodecInfo getters exist only from API 29 (Q), so older devices report
        // just the encoder flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            sb.appendLine("  Hardware accelerated: ${info.isHardwareAccelerated}")
            sb.appendLine("  Software only: ${info.isSoftwareOnly}")
            sb.appendLine("  Vendor: ${info.isVendor}")
        }
        return sb.toString()
    }

    private fun describeColorFormats(caps: MediaCodecInfo.CodecCapabilities): String {
        val sb = StringBuilder()
        // A codec with an empty color format array produces no line at all rather than an empty
        // list.
        if (caps.colorFormats.isNotEmpty()) {
            sb.appendLine("    Color formats: ${caps.colorFormats.joinToString { formatColorFormat(it) }}")
        }
        return sb.toString()
    }

    private fun describeEncoderCapabilities(caps: MediaCodecInfo.CodecCapabilities): String {
        val sb = StringBuilder()
        // encoderCapabilities is null for non-encoders; describeCapabilities calls this only for
        // encoders, and the let still skips the section on null.
        caps.encoderCapabilities?.let { enc ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                sb.appendLine("    Complexity range: ${enc.complexityRange}")
            }
            val modes = mutableListOf<String>()
            if (enc.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)) modes.add("VBR")
            if (enc.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)) modes.add("CBR")
            // CQ is checked only on API 24 (N) and up. The list keeps VBR, CBR, CQ order, so a
            // codec supporting the first two prints "VBR, CBR"; if none match, the line is still
            // printed with nothing after the colon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                enc.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ)
            ) modes.add("CQ")
            sb.appendLine("    Bitrate modes: ${modes.joinToString()}")
        }
        return sb.toString()
    }

    private fun describeFeatures(caps: MediaCodecInfo.CodecCapabilities): String {
        val sb = StringBuilder()
        val features = mutableListOf<String>()
        if (caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback))
            features.add("SecurePlayback")
        if (caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback))
            features.add("TunneledPlayback")
        // LowLatency is queried only on API 30 (R) and up; when no feature matches, the Features
        // line is left out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_LowLatency)
        ) features.add("LowLatency")
        if (features.isNotEmpty())
            sb.appendLine("    Features: ${features.joinToString()}")
        return sb.toString()
    }

    private fun describeHdrTypes(caps: MediaCodecInfo.CodecCapabilities): String {
        val sb = StringBuilder()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            caps.videoCapabilities?.let { vCaps ->
                // Queried through reflection; any failure is reported as unavailable
                runCatching {
                    // The method is looked up by name on the runtime class; a missing method
                    // throws NoSuchMethodException, which runCatching turns into the "(not
                    // available)" line.
                    val method = vCaps.javaClass.getMethod("getSupportedHdrTypes")
                    // A result that is not an array, or is empty, prints nothing at all, unlike a
                    // failed lookup.
                    val value = method.invoke(vCaps) as? Array<*>
                    if (!value.isNullOrEmpty())
                        sb.appendLine("    HDR types: ${value.joinToString()}")
                }.onFailure { sb.appendLine("    HDR types: (not available)") }
            }
        }
        return sb.toString()
    }

    private fun describeLatencyRange(caps: MediaCodecInfo.CodecCapabilities): String {
        val sb = StringBuilder()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            runCatching {
                // Gated at API 33 (TIRAMISU); lower and upper are read reflectively from whatever
                // object getLatencyRange returns, and a missing method or an invoke error falls to
                // onFailure.
                val latency = caps.javaClass.getMethod("getLatencyRange").invoke(caps)
                val lower = latency?.javaClass?.getMethod("getLower")?.invoke(latency)
                val upper = latency?.javaClass?.getMethod("getUpper")?.invoke(latency)
                sb.appendLine("    Latency range (ms): $lower-$upper")
            }.onFailure {
                sb.appendLine("    Latency range: (not available)")
            }
        }
        return sb.toString()
    }

    private fun describePerformancePoints(caps: MediaCodecInfo.CodecCapabilities): String {
        val sb = StringBuilder()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            caps.videoCapabilities?.let { vCaps ->
                runCatching {
                    val method = vCaps.javaClass.getMethod("getSupportedPerformancePoints")
                    // The points are expected as a List; each element prints on its own line via
                    // its toString, and a non-list or empty result prints nothing.
                    val value = method.invoke(vCaps) as? List<*>
                    if (!value.isNullOrEmpty()) {
                        sb.appendLine("    Performance points:")
                        value.forEach { pp ->
                            sb.appendLine("      $pp")
                        }
                    }
                }.onFailure { sb.appendLine("    Performance points: (not available)") }
            }
        }
        return sb.toString()
    }

    private fun describeProfileLevels(mime: String, caps: MediaCodecInfo.CodecCapabilities): String {
        val sb = StringBuilder()
        val levels = caps.profileLevels
        // An empty profile list still gets a placeholder line, so every type section ends with at
        // least one profile line.
        if (levels.isEmpty()) {
            sb.appendLine("    (no profile levels listed)")
        } else {
            levels.forEach { pl ->
                sb.appendLine("    Profile: ${formatProfile(mime, pl.profile)}, Level: ${formatLevel(mime, pl.level)}")
            }
        }
        return sb.toString()
    }

    private fun describeCapabilities(mime: String, info: MediaCodecInfo, caps: MediaCodecInfo.CodecCapabilities): String =
        buildString {
            append(describeVideoCapabilities(caps))
            append(describeColorFormats(caps))

            // The check uses the codec's encoder flag, so decoders never get a Bitrate modes line.
            if (info.isEncoder) {
                append(describeEncoderCapabilities(caps))
            }

            append(describeFeatures(caps))
            append(describeHdrTypes(caps))
            append(describePerformancePoints(caps))
            append(describeLatencyRange(caps))
            append(describeProfileLevels(mime, caps))
        }

    private fun describeVideoCapabilities(caps: MediaCodecInfo.CodecCapabilities): String {
        val sb = StringBuilder()
        // The size line pairs the lower width bound with the lower height bound and the upper with
        // the upper, printing for example "176x144 - 1920x1088".
        caps.videoCapabilities?.let { vCaps ->
            sb.appendLine(
                "    Video size: ${vCaps.supportedWidths.lower}x${vCaps.supportedHeights.lower} - " +
                    "${vCaps.supportedWidths.upper}x${vCaps.supportedHeights.upper}"
            )
            sb.appendLine("    FPS: ${vCaps.supportedFrameRates.lower}-${vCaps.supportedFrameRates.upper}")
            sb.appendLine("    Bitrate: ${vCaps.bitrateRange.lower}-${vCaps.bitrateRange.upper}")
        }
        return sb.toString()
    }

    // AVC levels are shown by their level number
    private fun formatLevel(mime: String, level: Int): String = when (mime) {
        // For example, AVCLevel4 prints "Level 4" and AVCLevel41 prints "Level 4.1".
        MediaFormat.MIMETYPE_VIDEO_AVC -> when (level) {
            MediaCodecInfo.CodecProfileLevel.AVCLevel1 -> "Level 1"
            MediaCodecInfo.CodecProfileLevel.AVCLevel1b -> "Level 1b"
            MediaCodecInfo.CodecProfileLevel.AVCLevel11 -> "Level 1.1"
            MediaCodecInfo.CodecProfileLevel.AVCLevel12 -> "Level 1.2"
            MediaCodecInfo.CodecProfileLevel.AVCLevel13 -> "Level 1.3"
            MediaCodecInfo.CodecProfileLevel.AVCLevel2 -> "Level 2"
            MediaCodecInfo.CodecProfileLevel.AVCLevel21 -> "Level 2.1"
            MediaCodecInfo.CodecProfileLevel.AVCLevel22 -> "Level 2.2"
            MediaCodecInfo.CodecProfileLevel.AVCLevel3 -> "Level 3"
            MediaCodecInfo.CodecProfileLevel.AVCLevel31 -> "Level 3.1"
            MediaCodecInfo.CodecProfileLevel.AVCLevel32 -> "Level 3.2"
            MediaCodecInfo.CodecProfileLevel.AVCLevel4 -> "Level 4"
            MediaCodecInfo.CodecProfileLevel.AVCLevel41 -> "Level 4.1"
            MediaCodecInfo.CodecProfileLevel.AVCLevel42 -> "Level 4.2"
            MediaCodecInfo.CodecProfileLevel.AVCLevel5 -> "Level 5"
            MediaCodecInfo.CodecProfileLevel.AVCLevel51 -> "Level 5.1"
            MediaCodecInfo.CodecProfileLevel.AVCLevel52 -> "Level 5.2"
            MediaCodecInfo.CodecProfileLevel.AVCLevel6 -> "Level 6"
            MediaCodecInfo.CodecProfileLevel.AVCLevel61 -> "Level 6.1"
            MediaCodecInfo.CodecProfileLevel.AVCLevel62 -> "Level 6.2"
            else -> "Level $level"
        }
        else -> "Level $level"
    }

    /**
     * Names only a few AVC, HEVC and VP9 profiles; any other profile keeps the codec prefix with
     * the raw constant, such as "AVC Profile N", and other MIME types print just "Profile N".
     */
    private fun formatProfile(mime: String, profile: Int): String = when (mime) {
        MediaFormat.MIMETYPE_VIDEO_AVC -> when (profile) {
            MediaCodecInfo.CodecProfileLevel.AVCProfileMain -> "AVC Main"
            MediaCodecInfo.CodecProfileLevel.AVCProfileHigh -> "AVC High"
            MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline -> "AVC Baseline"
            else -> "AVC Profile $profile"
        }
        MediaFormat.MIMETYPE_VIDEO_HEVC -> when (profile) {
            MediaCodecInfo.CodecProfileLevel.HEVCProfileMain -> "HEVC Main"
            MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10 -> "HEVC Main10"
            MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10 -> "HEVC Main10 HDR10"
            MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus -> "HEVC HDR10+"
            else -> "HEVC Profile $profile"
        }
        MediaFormat.MIMETYPE_VIDEO_VP9 -> when (profile) {
            MediaCodecInfo.CodecProfileLevel.VP9Profile0 -> "VP9 Profile0"
            MediaCodecInfo.CodecProfileLevel.VP9Profile2 -> "VP9 Profile2"
            else -> "VP9 Profile $profile"
        }
        else -> "Profile $profile"
    }
}
