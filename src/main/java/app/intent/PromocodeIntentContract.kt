/*
 * Starts PromocodeActivity with a plain intent that carries no extras, and yields the result
 * intent only when the activity returns RESULT_OK.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.util.core.PromocodeInput
import com.ixdezo.tv.ui.promocode.PromocodeActivity

class PromocodeIntentContract : ActivityResultContract<PromocodeInput, Intent?>() {
    override fun createIntent(context: Context, input: PromocodeInput): Intent {
        return buildIntent(context, input)
    }

    fun buildIntent(context: Context, input: PromocodeInput): Intent {
        return Intent(context, PromocodeActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        // Any other result code gives null, and so does RESULT_OK with no intent; the two cases
        // look the same to the caller.
        if (resultCode != Activity.RESULT_OK) return null
        return intent
    }
}
