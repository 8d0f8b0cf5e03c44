/*
 * Turns a list of key/value pairs into an intent that opens LivePlaybackActivity, and hands back
 * the returned intent only when the activity finishes with RESULT_OK. createIntent and
 * getSynchronousResult delegate to buildIntent and buildResult; because buildResult returns null,
 * the activity is always launched.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.ixdezo.tv.ui.live.LivePlaybackActivity

class LivePlaybackIntentContract : ActivityResultContract<List<Pair<String, Any?>>, Intent?>() {
    override fun createIntent(context: Context, input: List<Pair<String, Any?>>): Intent {
        return buildIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        if (resultCode != Activity.RESULT_OK) return null
        return intent
    }

    override fun getSynchronousResult(
        context: Context,
        input: List<Pair<String, Any?>>
    ): SynchronousResult<Intent?>? {
        return buildResult(context, input)
    }

    fun buildIntent(context: Context, input: List<Pair<String, Any?>>): Intent {
        val intent = Intent(context, LivePlaybackActivity::class.java)
        input.forEach {
            val value = it.second
            val key = it.first
            // Only Parcelable, String and Boolean values become extras; a pair with a null value
            // or another type, such as an Int, is dropped without error. If two pairs share a key,
            // the later one overwrites the earlier.
            when (value) {
                is Parcelable -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
            }
        }
        return intent
    }

    fun buildResult(
        context: Context,
        input: List<Pair<String, Any?>>
    ): SynchronousResult<Intent?>? {
        return null
    }
}
