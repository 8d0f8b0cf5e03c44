/*
 * Launches VodPlaybackActivity with the PlaybackData parcelled under key_pb_data and, on return,
 * rebuilds a PlayResult from parcelable extras on the result intent. getSynchronousResult yields
 * null through buildResult, so the activity is always started. parseResult needs both a result
 * intent and RESULT_OK. It then reads three extras, using the typed getParcelableExtra on Android
 * 13 and later and the deprecated untyped call on older versions.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import com.ixdezo.tv.base.event.PlayActionEvent
import com.ixdezo.tv.ui.result.PlayResult
import com.ixdezo.tv.ui.vod.VodPlaybackActivity
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData

class VodPlaybackIntentContract : ActivityResultContract<PlaybackData, PlayResult?>() {
    override fun createIntent(context: Context, input: PlaybackData): Intent {
        return buildIntent(context, input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: PlaybackData
    ): ActivityResultContract.SynchronousResult<PlayResult?>? {
        return buildResult(context, input)
    }

    fun buildIntent(context: Context, input: PlaybackData): Intent {
        return Intent(context, VodPlaybackActivity::class.java).also {
            // parseResult looks for this same key on the intent the activity sends back, so a
            // PlayResult forms only if that intent carries it.
            it.putExtra("key_pb_data", input)
        }
    }

    fun buildResult(
        context: Context,
        input: PlaybackData
    ): ActivityResultContract.SynchronousResult<PlayResult?>? {
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PlayResult? {
        // A missing intent is checked before the code, so a launch that returns no data gives null
        // whatever its result code.
        if (intent == null) return null
        if (resultCode != Activity.RESULT_OK) return null

        val playbackData: PlaybackData? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("key_pb_data", PlaybackData::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("key_pb_data") as? PlaybackData
            }

        val firstPlaybackData: PlaybackData? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("firstPlaybackData", PlaybackData::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("firstPlaybackData") as? PlaybackData
            }

        val playActionEvent: PlayActionEvent? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("playActionEvent", PlayActionEvent::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("playActionEvent") as? PlayActionEvent
            }

        // Only key_pb_data is required, while firstPlaybackData and playActionEvent may stay null;
        // for example, an OK result carrying only playActionEvent still returns null.
        return if (playbackData != null) {
            PlayResult(
                playbackData = playbackData,
                playActionEvent = playActionEvent,
                firstPlaybackData = firstPlaybackData
            )
        } else {
            null
        }
    }
}
