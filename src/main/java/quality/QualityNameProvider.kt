package quality

import android.content.Context
import model.VideoResolution

/**
 * Names qualities for the settings: names holds the name of AUTO, then the suffixes of standard
 * and of high definition qualities.
 */
class QualityNameProvider(private val names: Array<String>, private val context: Context) {
    fun getQualityName(resolution: VideoResolution): String = when {
        resolution == VideoResolution.AUTO -> names[0]
        resolution.value < VideoResolution.HD_720.value -> "${resolution.label} ${names[1]}".trim()
        else -> "${resolution.label} ${names[2]}".trim()
    }
}
