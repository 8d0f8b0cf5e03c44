/*
 * Opens WebActivity in its MoreDetails mode with the given pairs as extras, and returns the result
 * intent only on RESULT_OK, otherwise null.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.activity.result.contract.ActivityResultContract
import com.ixdezo.tv.ui.settings.info.WebActivity

class MoreDetailsIntentContract : ActivityResultContract<List<Pair<String, Any?>>, Intent?>() {
    override fun createIntent(context: Context, input: List<Pair<String, Any?>>): Intent {
        return buildIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        if (resultCode != Activity.RESULT_OK) return null
        return intent
    }

    fun buildIntent(context: Context, input: List<Pair<String, Any?>>): Intent {
        val intent = WebActivity.createIntent(WebActivity.Type.MoreDetails, context)
        // Every pair is copied through bundleOf, which keeps null values but throws
        // IllegalArgumentException for a value type a Bundle cannot hold.
        intent.putExtras(bundleOf(*input.toTypedArray()))

        return intent
    }
}
