/*
 * Opens SubscriptionActivity with pairs chosen by the caller and maps an OK result to one of two
 * marker values depending on a boolean extra. Any non-OK code maps to null.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.activity.result.contract.ActivityResultContract
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity

class SubscriptionIntentContract : ActivityResultContract<List<Pair<String, Any?>>, Any?>() {
    override fun createIntent(context: Context, input: List<Pair<String, Any?>>): Intent {
        return buildIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        if (resultCode != Activity.RESULT_OK) return null

        // Defaults to true both when the intent is null and when the extra is absent.
        val needFragmentUpdate = intent?.getBooleanExtra("need_restore_fragment", true) ?: true
        // need_restore_fragment set to false gives the Int 12; true or absent gives a fresh Any(),
        // so callers tell the two outcomes apart by type.
        return if (needFragmentUpdate) {
            Any()
        } else {
            12
        }
    }

    override fun getSynchronousResult(
        context: Context,
        input: List<Pair<String, Any?>>
    ): SynchronousResult<Any?>? {
        return buildResult(context, input)
    }

    fun buildIntent(context: Context, input: List<Pair<String, Any?>>): Intent {
        val intent = Intent(context, SubscriptionActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // bundleOf throws IllegalArgumentException for any value type a Bundle cannot hold.
        intent.putExtras(bundleOf(*input.toTypedArray()))
        return intent
    }

    fun buildResult(
        context: Context,
        input: List<Pair<String, Any?>>
    ): SynchronousResult<Any?>? {
        return null
    }
}
