/*
 * Opens SubscriptionActivity for a given subscription and asset, and reports back the bare result
 * code.
 */
package app.intent

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.profile.subscription.model.PurchaseData

class PurchaseIntentContract : ActivityResultContract<PurchaseData, Int?>() {
    override fun createIntent(context: Context, input: PurchaseData): Intent {
        return buildIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int? {
        // Passes through whatever code arrives, RESULT_CANCELED included, and ignores the intent,
        // so this contract never yields null from here.
        return resultCode
    }

    override fun getSynchronousResult(
        context: Context,
        input: PurchaseData
    ): SynchronousResult<Int?>? {
        return buildResult(context, input)
    }

    fun buildIntent(context: Context, input: PurchaseData): Intent {
        val intent = Intent(context, SubscriptionActivity::class.java)
        // SubscriptionIntentContract opens the same activity but sends keys chosen by the caller
        // rather than these two fixed ones.
        intent.putExtra("subscription_id", input.subscriptionId)
        intent.putExtra("subscription_asset_id", input.assetId)
        // If a SubscriptionActivity is already in the task, the activities above it are closed and
        // that instance is brought forward rather than a second copy being pushed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }

    fun buildResult(context: Context, input: PurchaseData): SynchronousResult<Int?>? {
        return null
    }
}
